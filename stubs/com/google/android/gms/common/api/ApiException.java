// Stand-in for Google Sign-In (play-services-auth), which needs Google Play services and is not served here.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    /**
     * This takes a bare status code, while the library's ApiException takes a Status.
     */
    public ApiException(int statusCode) {
        super(statusCode + ": sign-in failed");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
