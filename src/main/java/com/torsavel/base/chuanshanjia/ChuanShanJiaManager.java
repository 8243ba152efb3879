/*
 * Initializes the TTAdSdk ad SDK for the whole application. ApplicationOnCreate reads the app id
 * and a debug flag from the manifest meta-data, then passes them to TTAdSdk.init with fixed
 * display and download settings and a custom controller. The manager is a singleton with no fields
 * of its own, so it keeps no state between calls.
 */
package com.torsavel.base.chuanshanjia;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.zaltanex.base.PLog;
import com.zaltanex.base.Util;
import com.torsavel.base.GlobalParam;

//穿山甲广告管理器
public class ChuanShanJiaManager {
    public  final static String TAG = "CatDog"+ChuanShanJiaManager.class.getSimpleName();
    private ChuanShanJiaManager(){}
    /**
     * Uses the holder-class idiom: the instance is built when SingletonClassInstance is first
     * loaded on the first call, and the JVM's class initialization makes that creation thread-safe
     * without locking.
     */
    public   static  ChuanShanJiaManager getInstance(){
        return ChuanShanJiaManager.SingletonClassInstance.instance;
    }
    private static class SingletonClassInstance{
        private static final ChuanShanJiaManager instance=new ChuanShanJiaManager();
    }

    public void ApplicationOnCreate(Context mAppContext) {
        try {
            // The manifest key CUSTOM_CHUANSHANJIA_APPID is read, with
            // GlobalParam.ChuanShanJia_AppId passed as the default value.
            String ChuanshanjiaAppId=Util.getMetaString(mAppContext,"CUSTOM_CHUANSHANJIA_APPID",GlobalParam.ChuanShanJia_AppId);
            PLog.d(TAG,"穿山甲APPID:"+ChuanshanjiaAppId);
            // SDK debug logging is off unless the manifest sets CUSTOM_DEBUG, because false is
            // passed as the default.
            boolean isAllowedSDKLog=Util.getMetaBoolean(mAppContext,"CUSTOM_DEBUG",false);
            PLog.d(TAG,"穿山甲是否允许日志:"+isAllowedSDKLog);
            TTAdSdk.init(mAppContext,
                new TTAdConfig.Builder()
                        .appId(ChuanshanjiaAppId)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(Util.getAppName(mAppContext))
                        .titleBarTheme(1) //落地页标题栏主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(isAllowedSDKLog) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(new int[]{4, 5, 3}) //允许直接下载的网络状态集合
                        .supportMultiProcess(true) //设置是否支持多进程，true支持
                        .customController(getController())
                        .build());
        } catch (Exception e) {
            // Any exception from reading the config or from init is only printed and not rethrown,
            // so the app keeps starting.
            e.printStackTrace();
        }
    }

    private static TTCustomController getController() {
        return new MyTTCustomController();
    }

    /**
     * Each override only returns the superclass value, so the SDK gets its default answers for
     * location, phone state, IMEI, Wi-Fi state and external-storage writes.
     */
    private static class MyTTCustomController extends TTCustomController {
        @Override
        public boolean isCanUseLocation() {
            return super.isCanUseLocation();
        }

        @Override
        public TTLocation getTTLocation() {
            return super.getTTLocation();
        }

        @Override
        public boolean alist() {
            return super.alist();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return super.isCanUsePhoneState();
        }

        @Override
        public String getDevImei() {
            return super.getDevImei();
        }

        @Override
        public boolean isCanUseWifiState() {
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return super.isCanUseWriteExternal();
        }
    }
}
