/*
 * Keeps a native ad's download button in step with the ad SDK's download events.
 * bindDownloadListener attaches a listener that holds one button. On each failure, finish or
 * install event the listener logs the app name and posts a runnable, built with itself, to a
 * main-looper Handler.
 */
package com.torsavel.base.chuanshanjia;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zaltanex.base.PLog;

//穿山甲原生广告管理器
public class NativeAdManager {
    public final static String TAG = "CatDog" + NativeAdManager.class.getSimpleName();

    /**下载类广告：下载按钮跟着下载状态变化*/
    public static void bindDownloadListener(Button downloadButton, TTNativeAd ad) {
        ad.setDownloadListener(new MyDownloadListener(downloadButton));
    }

    /**
     * Holds the button so the posted runnables, which are given this listener, can reach it.
     */
    static class MyDownloadListener implements TTAppDownloadListener {
        final Button mDownloadButton;
        /**
         * A Handler on the main looper makes the posted runnables run on the UI thread, whatever
         * thread calls the listener.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        MyDownloadListener(Button downloadButton) {
            mDownloadButton = downloadButton;
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            PLog.d(TAG, "下载失败:" + appName);
            mHandler.post(new ResetDownloadButton(this));
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            PLog.d(TAG, "下载完成:" + appName);
            mHandler.post(new ShowInstallButton(this));
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            PLog.d(TAG, "安装完成:" + appName);
            mHandler.post(new ShowOpenButton(this));
        }
    }
}
