/*
 * Reuses GoogleSDK unchanged. This constructor runs after GoogleSDK's, so the channel set here,
 * CUSTOM_GOOGLE_FACEBOOK, replaces any channel set there.
 */
package com.torsavel.base.sdk.custom;

import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.google.GoogleSDK;
import com.zaltanex.base.PLog;

//自定义渠道：使用Google的登陆和支付
public class CustomGoogleFacebook extends GoogleSDK {
    private static final String TAG = "CatDog" + CustomGoogleFacebook.class.getSimpleName();

    public CustomGoogleFacebook() {
        PLog.d(TAG, "初始化CustomGoogleFacebook...");
        setChannel(EPlatformChannel.CUSTOM_GOOGLE_FACEBOOK);
    }
}
