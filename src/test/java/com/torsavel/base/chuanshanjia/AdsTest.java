package com.torsavel.base.chuanshanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.torsavel.base.GlobalParam;
import com.torsavel.base.ManifestMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void appStartHandsTheAdSdkItsConfig() {
        TTAdConfig config = TTAdSdk.getConfig();
        assertEquals(GlobalParam.ChuanShanJia_AppId, config.getAppId());
        assertEquals("Torsavel", config.getAppName());
        assertFalse(config.isDebug());

        ManifestMeta.get().putInt("CUSTOM_CHUANSHANJIA_APPID", 5310628);
        ManifestMeta.get().putBoolean("CUSTOM_DEBUG", true);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("5310628", TTAdSdk.getConfig().getAppId());
        assertTrue(TTAdSdk.getConfig().isDebug());
    }

    @Test
    public void downloadButtonFollowsTheDownload() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        TTAppDownloadListener[] attached = new TTAppDownloadListener[1];
        NativeAdManager.bindDownloadListener(button, listener -> attached[0] = listener);

        attached[0].onDownloadFailed(100, 10, "game.apk", "Game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新下载", button.getText().toString());
        attached[0].onDownloadFinished(100, "game.apk", "Game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击安装", button.getText().toString());
        attached[0].onInstalled("game.apk", "Game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击打开", button.getText().toString());
    }
}
