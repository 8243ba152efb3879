/*
 * Extends NativePlatform with helpers that report an operation's outcome to a NativeCallback as
 * one JSON string. Each helper builds a fresh CallbackBaseInfo holding errorCode, errorMessage,
 * msg_channel and msg_id, all stored as strings, then calls CallbackWithString. The errorCode
 * values are 0 success, 1 app not installed, 2 failed, 3 cancelled, 4 not supported and 5 bad
 * parameters. The channel must have been set through setChannel before any helper runs, because
 * each one reads getChannel().getValue().
 */
package com.torsavel.base.sdk;

import android.app.Activity;

import com.zaltanex.base.PLog;

import java.util.Map;

public class GameSDK extends NativePlatform{
    private static final String TAG = "CatDog"	+ GameSDK.class.getSimpleName();
    @Override
    public void onCreate(Activity activity) {
        PLog.d(TAG, "GameSDK onCreate...");
        // Logs first, then hands the activity to the base implementation, which does nothing.
        super.onCreate(activity);
    }

    //成功
    public void CallbackSuccess(EPlatformMsgID msgID, String errorMessage, NativeCallback callback){
        // Example: on the GOOGLE channel, CallbackSuccess(eInfoMsgID_SDKPay, "ok", cb) sends
        // errorCode "0", errorMessage "ok", msg_channel "215" and msg_id "500".
        CallbackBaseInfo returnCallback = new CallbackBaseInfo();
        returnCallback.AddMessage("errorCode", String.valueOf(0));
        returnCallback.AddMessage("errorMessage", errorMessage);
        returnCallback.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        returnCallback.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        // With a null callback the payload is still built, then dropped.
        if(callback != null) callback.CallbackWithString(returnCallback.ToJsonString());
    }
    /**
     * Same as the first CallbackSuccess plus extra fields; addMessage must not be null, because it
     * is iterated directly.
     */
    public void CallbackSuccess(EPlatformMsgID msgID, String errorMessage, NativeCallback callback, Map<String, String> addMessage){
        CallbackBaseInfo returnCallback = new CallbackBaseInfo();
        returnCallback.AddMessage("errorCode", String.valueOf(0));
        returnCallback.AddMessage("errorMessage", errorMessage);
        returnCallback.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        returnCallback.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        // Extras are added after the four standard keys, and AddMessage keeps first values, so an
        // extra named errorCode or msg_id is logged and ignored instead of replacing the standard
        // one.
        for (Map.Entry<String, String> entry : addMessage.entrySet()) {
            returnCallback.AddMessage(entry.getKey(), entry.getValue());
        }
        if(callback != null) callback.CallbackWithString(returnCallback.ToJsonString());
    }
    //应用未安装
    public void CallbackAppUninstalled(EPlatformMsgID msgID, String errorMessage, NativeCallback callback){
        CallbackBaseInfo returnCallback = new CallbackBaseInfo();
        // From here on the helpers differ only in the errorCode string; the other three fields are
        // filled the same way.
        returnCallback.AddMessage("errorCode", String.valueOf(1));
        returnCallback.AddMessage("errorMessage", errorMessage);
        returnCallback.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        returnCallback.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if(callback != null) callback.CallbackWithString(returnCallback.ToJsonString());
    }
    //失败
    public void CallbackFailed(EPlatformMsgID msgID, String errorMessage, NativeCallback callback){
        CallbackBaseInfo returnCallback = new CallbackBaseInfo();
        returnCallback.AddMessage("errorCode", String.valueOf(2));
        returnCallback.AddMessage("errorMessage", errorMessage);
        returnCallback.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        returnCallback.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if(callback != null) callback.CallbackWithString(returnCallback.ToJsonString());
    }
    //取消
    public void CallbackCancel(EPlatformMsgID msgID, String errorMessage, NativeCallback callback){
        CallbackBaseInfo returnCallback = new CallbackBaseInfo();
        returnCallback.AddMessage("errorCode", String.valueOf(3));
        returnCallback.AddMessage("errorMessage", errorMessage);
        returnCallback.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        returnCallback.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if(callback != null) callback.CallbackWithString(returnCallback.ToJsonString());
    }
    //未实现
    public void CallbackNotSupport(EPlatformMsgID msgID, String errorMessage, NativeCallback callback){
        CallbackBaseInfo returnCallback = new CallbackBaseInfo();
        returnCallback.AddMessage("errorCode", String.valueOf(4));
        returnCallback.AddMessage("errorMessage", errorMessage);
        returnCallback.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        returnCallback.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if(callback != null) callback.CallbackWithString(returnCallback.ToJsonString());
    }
    //错误的参数
    public void CallbackErrorParam(EPlatformMsgID msgID, String errorMessage, NativeCallback callback){
        CallbackBaseInfo returnCallback = new CallbackBaseInfo();
        returnCallback.AddMessage("errorCode", String.valueOf(5));
        returnCallback.AddMessage("errorMessage", errorMessage);
        returnCallback.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        returnCallback.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if(callback != null) callback.CallbackWithString(returnCallback.ToJsonString());
    }
}
