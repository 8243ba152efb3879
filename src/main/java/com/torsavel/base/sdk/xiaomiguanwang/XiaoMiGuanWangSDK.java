/*
 * The only thing this GameSDK subclass adds is its constructor, which logs and then sets the
 * channel to EPlatformChannel.XIAOMIGUANWANG.
 */
package com.torsavel.base.sdk.xiaomiguanwang;

import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;
import com.zaltanex.base.PLog;

//小米官网渠道：这里只设置渠道，渠道自己的SDK代码不在本工程中
public class XiaoMiGuanWangSDK extends GameSDK {
    private static final String TAG = "CatDog" + XiaoMiGuanWangSDK.class.getSimpleName();

    public XiaoMiGuanWangSDK() {
        PLog.d(TAG, "初始化XiaoMiGuanWangSDK...");
        setChannel(EPlatformChannel.XIAOMIGUANWANG);
    }
}
