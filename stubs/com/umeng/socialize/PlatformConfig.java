// Stand-in for the UMeng share/login SDK (umeng-common, umeng-share-core, umeng-share-wechat), which is not served here.
package com.umeng.socialize;

public class PlatformConfig {
    // WeChat's answers come from UMShareAPI.setWeChatAnswer, so the app's WeChat keys aren't needed.
    public static void setWeixin(String id, String secret) {
    }
}
