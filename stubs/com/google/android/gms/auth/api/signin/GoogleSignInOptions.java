// Stand-in for Google Sign-In (play-services-auth), which needs Google Play services and is not served here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    boolean requestEmail;
    String serverClientId;

    public static class Builder {
        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.requestEmail = base.requestEmail;
            options.serverClientId = base.serverClientId;
        }

        public Builder requestEmail() {
            options.requestEmail = true;
            return this;
        }

        /**
         * Unlike Google Sign-In, which rejects a null or empty server client ID, this stub stores
         * it unchecked.
         */
        public Builder requestIdToken(String serverClientId) {
            options.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
