/*
 * Base for each channel platform. It holds the activity, the channel and status flags that only
 * subclasses or the package can set, and gives every lifecycle hook and generic JSON-string entry
 * point an empty default. Subclasses override what their channel needs, and PlatformManager
 * forwards Activity events and game calls to whichever instance it created.
 */
package com.torsavel.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class NativePlatform {
    protected Activity m_activity;

    /**
     * Null until a subclass calls setChannel; GameSDK's callback helpers dereference it.
     */
    private EPlatformChannel m_platformChannel;
    protected void setChannel(EPlatformChannel platformChannel){
         m_platformChannel = platformChannel;
    };
    public EPlatformChannel getChannel(){
        return m_platformChannel;
    };

    /**
     * Status flags start false, and the base class never changes them.
     */
    private boolean isInited;
    protected void setInited(boolean isInited){
        this.isInited = isInited;
    };
    public boolean getInited(){
        return isInited;
    };

    private boolean isLogining;
    protected void setIsLogining(boolean isLogining){
        this.isLogining = isLogining;
    };
    public boolean getIsLogining(){
        return isLogining;
    };

    private boolean isPaying;
    protected void setIsPaying(boolean isPaying){
        this.isPaying = isPaying;
    };
    public boolean getIsPaying(){
        return isPaying;
    };

    private boolean isSharing;
    protected void setIsSharing(boolean isSharing){
        this.isSharing = isSharing;
    };
    public boolean getIsSharing(){
        return isSharing;
    };

    /**
     * Never assigned here; the parameter of the same name in the callback entry points shadows it.
     */
    protected NativeCallback nativeCallback;

    //生命周期回调
    public void onCreate(Activity activity) {

    }
    public void onStart(Activity activity) {

    }
    public void onStop(Activity activity) {

    }
    public void onResume(Activity activity) {

    }
    public void onPause(Activity activity) {

    }
    public void onRestart(Activity activity) {
    }
    public void onDestroy(Activity activity) {
    }
    public void onNewIntent(Activity activity, Intent intent) {
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    public void onBackPressed(Activity activity){
    }
    public void onConfigurationChanged(Activity activity, Configuration newConfig){
    }
    public void onSaveInstanceState(Activity activity, Bundle outState){
    }

    /*--------各个渠道特殊处理,不在生命周期内的回调--------*/
    public void VoidMethod(String jsonString) {
    }
    /**
     * The value-returning defaults are 0, 0, false and an empty string, the same values
     * PlatformManager returns when it has no platform.
     */
    public int IntMethod(String jsonString) {
        return 0;
    }
    public long LongMethod(String jsonString) {
        return 0;
    }
    public boolean BoolMethod(String jsonString) {
        return false;
    }
    public String StringMethod(String jsonString) {
        return "";
    }
    /**
     * Base callback entry points never invoke the supplied callback, so a caller waiting on one
     * gets no answer unless a subclass overrides the method.
     */
    public void VoidCallbackMethod(String jsonString, NativeCallback nativeCallback) {

    }
    public void IntCallbackMethod(String jsonString, NativeCallback nativeCallback) {

    }
    public void BoolCallbackMethod(String jsonString, NativeCallback nativeCallback) {

    }
    public void StringCallbackMethod(String jsonString, NativeCallback nativeCallback) {

    }
}
