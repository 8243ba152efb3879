// Stand-in for Pangle ads (open_ad_sdk), an ad service that is not here: init keeps the config, no ads are served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** The config that init was given, or null before init. */
    public static TTAdConfig getConfig() {
        return config;
    }
}
