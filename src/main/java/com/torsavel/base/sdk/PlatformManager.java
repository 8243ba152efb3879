/*
 * Chooses one NativePlatform implementation for the app from the integer CUSTOM_CHANNEL metadata
 * of the Activity, and forwards Activity lifecycle events and the generic JSON-string calls to it.
 * A single shared instance holds the chosen platform, so Init must run before forwarding does
 * anything. While no platform is set, every forward is a no-op, and the value-returning ones give
 * 0, false or an empty string.
 */
package com.torsavel.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zaltanex.base.PLog;
import com.zaltanex.base.Util;
import com.torsavel.base.sdk.custom.CustomGoogleFacebook;
import com.torsavel.base.sdk.facebook.FacebookSDK;
import com.torsavel.base.sdk.google.GoogleSDK;
import com.torsavel.base.sdk.puppets.PuppetsSDK;
import com.torsavel.base.sdk.umeng.UMengSDK;
import com.torsavel.base.sdk.wechat.WeChatSDK;
import com.torsavel.base.sdk.xiaomiguanwang.XiaoMiGuanWangSDK;

public class PlatformManager {
    public static final String TAG = "CatDog" + PlatformManager.class.getSimpleName();
    protected Activity m_activity;
    protected NativePlatform m_platform;

    private PlatformManager(){}
    /**
     * Holder class: the instance is created on the first call to getInstance, and class
     * initialization makes that creation happen once even with concurrent callers.
     */
    private static class SingletonClassInstance{
        private static final PlatformManager instance = new PlatformManager();
    }
    public static PlatformManager getInstance(){
        return SingletonClassInstance.instance;
    }
    public NativePlatform getPlatform() {
        return m_platform;
    }

    /**
     * Returns false for a null activity or when no implementation matches the channel. With no
     * metadata the code defaults to 0, which selects PuppetsSDK; a value of 217 selects WeChatSDK.
     */
    public boolean Init(Activity activity) {
        if(activity == null) {
            PLog.e(TAG, "activity 为空！");
            return false;
        }
        m_activity = activity;
        int channel = Util.getMetaInt(activity, "CUSTOM_CHANNEL", EPlatformChannel.TORSAVEL.getValue());
        // Unlisted codes already turn into TORSAVEL here, so the default branch below is reached
        // only by listed channels without a case, such as XIAOMI (100) or HUAWEI (206).
        EPlatformChannel platformChannel = EPlatformChannel.valueOf(channel);
        switch (platformChannel){
            case TORSAVEL:           //无
                m_platform = new PuppetsSDK();
                break;
            case WECHAT:
                m_platform = new WeChatSDK();
                break;
            case GOOGLE:
                m_platform = new GoogleSDK();
                break;
            case CUSTOM_GOOGLE_FACEBOOK:
                m_platform = new CustomGoogleFacebook();
                break;
            case Facebook:
                m_platform = new FacebookSDK();
                break;
            case UMENG:
                m_platform = new UMengSDK();
                break;
            case XIAOMIGUANWANG:     //小米官网
                m_platform = new XiaoMiGuanWangSDK();
                break;
            default:
                // m_platform is left as it was: it is null on a first call, so Init returns false;
                // on a repeated call the earlier platform stays and Init returns true.
                PLog.e(TAG, "渠道尚未定义:" + channel);
                break;
        }

        if(m_platform != null) {
            // Init itself delivers onCreate to the newly chosen platform.
            onCreate(activity);
            return true;
        }

        return false;
    }
    /**
     * With a platform, this relies on that platform having set its channel; without one, it
     * re-reads the raw metadata value, which may be a code with no enum constant.
     */
    public int getCurrentChannel(){
        if(m_platform != null)
            return m_platform.getChannel().getValue();
        else
            return Util.getMetaInt(m_activity, "CUSTOM_CHANNEL", EPlatformChannel.TORSAVEL.getValue());
    }

    /**
     * Each lifecycle forward drops the event while no platform exists.
     */
    public void onCreate(Activity activity){
        if(m_platform != null)
            m_platform.onCreate(activity);
    }
    public void onStart(Activity activity){
        if(m_platform != null)
            m_platform.onStart(activity);
    }
    public void onStop(Activity activity){
        if(m_platform != null)
            m_platform.onStop(activity);
    }
    public void onResume(Activity activity){
        if(m_platform != null)
            m_platform.onResume(activity);
    }
    public void onPause(Activity activity){
        if(m_platform != null)
            m_platform.onPause(activity);
    }
    public void onRestart(Activity activity){
        if(m_platform != null)
            m_platform.onRestart(activity);
    }
    public void onDestroy(Activity activity){
        if(m_platform != null)
            m_platform.onDestroy(activity);
    }
    public void onNewIntent(Activity activity, Intent intent){
        if(m_platform != null)
            m_platform.onNewIntent(activity, intent);
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        if(m_platform != null)
            m_platform.onActivityResult(activity, requestCode, resultCode, data);
    }
    public void onBackPressed(Activity activity){
        if(m_platform != null)
            m_platform.onBackPressed(activity);
    }
    public void onConfigurationChanged(Activity activity, Configuration newConfig){
        if(m_platform != null)
            m_platform.onConfigurationChanged(activity, newConfig);
    }
    public void onSaveInstanceState(Activity activity, Bundle outState){
        if(m_platform != null)
            m_platform.onSaveInstanceState(activity, outState);
    }

    public void VoidMethod(String jsonString) {
        if(m_platform != null)
            m_platform.VoidMethod(jsonString);
    }
    /**
     * Fallback values match NativePlatform's own defaults, so callers see the same result whether
     * the platform is missing or simply does not override the method.
     */
    public int IntMethod(String jsonString) {
        if(m_platform != null)
            return m_platform.IntMethod(jsonString);
        else
            return 0;
    }
    public long LongMethod(String jsonString) {
        if(m_platform != null)
            return m_platform.LongMethod(jsonString);
        else
            return 0;
    }
    public boolean BoolMethod(String jsonString) {
        if(m_platform != null)
            return m_platform.BoolMethod(jsonString);
        return false;
    }
    public String StringMethod(String jsonString) {
        if(m_platform != null)
            return m_platform.StringMethod(jsonString);
        return "";
    }
    /**
     * Without a platform, the callback is never invoked.
     */
    public void VoidCallbackMethod(String jsonString, NativeCallback nativeCallback) {
        if(m_platform != null)
            m_platform.VoidCallbackMethod(jsonString, nativeCallback);
    }
    public void IntCallbackMethod(String jsonString, NativeCallback nativeCallback) {
        if(m_platform != null)
            m_platform.IntCallbackMethod(jsonString, nativeCallback);
    }
    public void BoolCallbackMethod(String jsonString, NativeCallback nativeCallback) {
        if(m_platform != null)
            m_platform.BoolCallbackMethod(jsonString, nativeCallback);
    }
    public void StringCallbackMethod(String jsonString, NativeCallback nativeCallback) {
        if(m_platform != null)
            m_platform.StringCallbackMethod(jsonString, nativeCallback);
    }
}
