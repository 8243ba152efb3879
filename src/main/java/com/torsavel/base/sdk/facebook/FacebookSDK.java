/*
 * GameSDK subclass whose only addition is a constructor that logs and sets the channel to
 * EPlatformChannel.Facebook; everything else is inherited.
 */
package com.torsavel.base.sdk.facebook;

import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;
import com.zaltanex.base.PLog;

//Facebook渠道：这里只设置渠道，渠道自己的SDK代码不在本工程中
public class FacebookSDK extends GameSDK {
    private static final String TAG = "CatDog" + FacebookSDK.class.getSimpleName();

    public FacebookSDK() {
        PLog.d(TAG, "初始化FacebookSDK...");
        setChannel(EPlatformChannel.Facebook);
    }
}
