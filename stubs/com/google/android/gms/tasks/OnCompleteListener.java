// Stand-in for Google Sign-In (play-services-auth), which needs Google Play services and is not served here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
