// Stand-in for Google Play Licensing (the LVL), a service that is not here: every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    /** The reason of a refusal: the licence server says the app is not licensed. */
    public static final int NOT_LICENSED = 0x0231;

    private final APKExpansionPolicy policy;

    public LicenseChecker(Context context, APKExpansionPolicy policy, String encodedPublicKey) {
        this.policy = policy;
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        policy.resetPolicy();
        callback.dontAllow(NOT_LICENSED);
    }
}
