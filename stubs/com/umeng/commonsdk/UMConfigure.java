// Stand-in for the UMeng share/login SDK (umeng-common, umeng-share-core, umeng-share-wechat), which is not served here.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appkey;

    public static void init(Context context, int deviceType, String umengAppkey) {
        appkey = umengAppkey;
        Log.i("UMConfigure", "init appkey:" + umengAppkey + ", deviceType:" + deviceType);
    }

    /** The appkey that init was given, or null before init. */
    public static String getAppkey() {
        return appkey;
    }
}
