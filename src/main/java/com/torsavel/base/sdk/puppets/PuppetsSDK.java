/*
 * GameSDK subclass that adds only a constructor, which logs and sets the channel to
 * EPlatformChannel.TORSAVEL; all other behaviour comes from GameSDK.
 */
package com.torsavel.base.sdk.puppets;

import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;
import com.zaltanex.base.PLog;

//无渠道：这里只设置渠道，渠道自己的SDK代码不在本工程中
public class PuppetsSDK extends GameSDK {
    private static final String TAG = "CatDog" + PuppetsSDK.class.getSimpleName();

    public PuppetsSDK() {
        PLog.d(TAG, "初始化PuppetsSDK...");
        setChannel(EPlatformChannel.TORSAVEL);
    }
}
