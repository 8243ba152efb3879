// Stand-in for Google Sign-In (play-services-auth), which needs Google Play services and is not served here.
// The sign-in screen is whoever answers the sign-in Intent: it returns the account in the result Intent's
// extras, under the names of GoogleSignInAccount's getters (id, displayName, givenName, familyName, email,
// serverAuthCode, photoUrl). A result without an account is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** The status code of a sign-in that ended without an account. */
    public static final int SIGN_IN_FAILED = 12500;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra("id")) {
            return new Task<>(null, new ApiException(SIGN_IN_FAILED));
        }
        return new Task<>(new GoogleSignInAccount(data), null);
    }
}
