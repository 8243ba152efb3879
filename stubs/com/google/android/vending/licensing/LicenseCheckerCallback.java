// Stand-in for Google Play Licensing (the LVL), a service that is not here: every check is refused.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int reason);
}
