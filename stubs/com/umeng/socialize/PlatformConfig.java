// Stand-in for the UMeng share/login SDK (umeng-common, umeng-share-core, umeng-share-wechat), which is not served here.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
