/*
 * Adds to GameSDK only a constructor that logs and sets EPlatformChannel.WECHAT as the channel;
 * everything else is inherited.
 */
package com.torsavel.base.sdk.wechat;

import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;
import com.zaltanex.base.PLog;

//微信渠道：这里只设置渠道，渠道自己的SDK代码不在本工程中
public class WeChatSDK extends GameSDK {
    private static final String TAG = "CatDog" + WeChatSDK.class.getSimpleName();

    public WeChatSDK() {
        PLog.d(TAG, "初始化WeChatSDK...");
        setChannel(EPlatformChannel.WECHAT);
    }
}
