// Stand-in for Google Play Licensing (the LVL), a service that is not here: every check is refused.
// Nothing is stored here, so nothing is obfuscated.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
