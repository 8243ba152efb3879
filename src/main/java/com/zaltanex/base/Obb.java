/*
 * Starts a Google Play license check and, when access is allowed, reads the first expansion file
 * URL from the policy. getObbUrl builds an APKExpansionPolicy whose stored data is encrypted with
 * a key built from SALT, the package name and the device's ANDROID_ID. It clears that policy and
 * hands it to a LicenseChecker. The outcome arrives later through the callback, not as a return
 * value.
 */
package com.zaltanex.base;

import android.content.Context;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.torsavel.base.GlobalParam;

public class Obb {
    public static final String BASE64_PUBLIC_KEY = GlobalParam.Google_BASE_64_ENCODED_PUBLIC_KEY;
    public static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
    private static final String TAG = "CatDog" + Obb.class.getSimpleName();

    public static void getObbUrl(Context act,String ver){
        // ANDROID_ID ties the stored policy data to this device, so data saved on another device
        // can't be read back here.
        String deviceId = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
        final APKExpansionPolicy expansionPolicy = new APKExpansionPolicy(act, new AESObfuscator(SALT, act.getPackageName(), deviceId));
        // Drops cached response data, so expansion URLs come only from the new check.
        expansionPolicy.resetPolicy();

        // 校验结果回调
        LicenseCheckerCallback l = new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                PLog.i(TAG, "allow:" + reason);
                // The server response fills in the URL count; index 0 exists only when that count
                // is positive.
                if (expansionPolicy.getExpansionURLCount() > 0) {
                    expansionPolicy.getExpansionURL(0);
                }
            }

            @Override
            public void dontAllow(int reason) {
                PLog.i(TAG, "dontAllow:" + reason);
            }

            @Override
            public void applicationError(int reason) {
                PLog.i(TAG, "applicationError:" + reason);
            }

        };
        // 校验类
        LicenseChecker lc = new LicenseChecker(act, expansionPolicy, BASE64_PUBLIC_KEY);
        // 开始校验逻辑
        lc.checkAccess(l);
    }
}
