package com.torsavel.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.torsavel.base.CallbackRecorder;
import com.torsavel.base.MainActivity;
import com.torsavel.base.ManifestMeta;
import com.torsavel.base.sdk.custom.CustomGoogleFacebook;
import com.torsavel.base.sdk.facebook.FacebookSDK;
import com.torsavel.base.sdk.google.GoogleSDK;
import com.torsavel.base.sdk.puppets.PuppetsSDK;
import com.torsavel.base.sdk.umeng.UMengSDK;
import com.torsavel.base.sdk.wechat.WeChatSDK;
import com.torsavel.base.sdk.xiaomiguanwang.XiaoMiGuanWangSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {
    private final PlatformManager manager = PlatformManager.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void assertChannel(int channel, Class<?> sdk) {
        ManifestMeta.get().putInt("CUSTOM_CHANNEL", channel);
        assertTrue(manager.Init(activity));
        assertEquals(sdk, manager.getPlatform().getClass());
        assertEquals(channel, manager.getCurrentChannel());
    }

    @Test
    public void eachChannelGetsItsSDK() {
        assertChannel(0, PuppetsSDK.class);
        assertChannel(217, WeChatSDK.class);
        assertChannel(215, GoogleSDK.class);
        assertChannel(216, FacebookSDK.class);
        assertChannel(218, UMengSDK.class);
        assertChannel(335, XiaoMiGuanWangSDK.class);
        assertChannel(340, CustomGoogleFacebook.class);
        ManifestMeta.get().remove("CUSTOM_CHANNEL");
        assertTrue(manager.Init(activity));
        assertEquals(PuppetsSDK.class, manager.getPlatform().getClass());
        assertEquals(0, manager.getCurrentChannel());
    }

    @Test
    public void customGoogleFacebookAnswersTheGoogleJobsUnderItsChannel() {
        assertChannel(340, CustomGoogleFacebook.class);
        CallbackRecorder engine = new CallbackRecorder();
        manager.StringCallbackMethod("{\"msg_id\":\"100\"}", engine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", engine.last().optString("errorCode"));
        assertEquals("340", engine.last().optString("msg_channel"));
    }

    @Test
    public void anUnknownChannelCreatesNoSDK() {
        manager.m_platform = null; // a process where no platform was made before
        ManifestMeta.get().putInt("CUSTOM_CHANNEL", 100);
        assertFalse(manager.Init(activity));
        assertNull(manager.getPlatform());
        assertTrue(ShadowLog.getLogsForTag(PlatformManager.TAG).get(0).msg.contains("100"));
        assertEquals(100, manager.getCurrentChannel());
        assertEquals(0, manager.IntMethod("{}"));
        assertEquals(0, manager.LongMethod("{}"));
        assertFalse(manager.BoolMethod("{}"));
        assertEquals("", manager.StringMethod("{}"));
        assertFalse(manager.Init(null));
    }

    /** Keeps the name of each lifecycle call that reaches it. */
    static class RecordingPlatform extends NativePlatform {
        final List<String> calls = new ArrayList<>();

        @Override public void onStart(Activity activity) { calls.add("onStart"); }
        @Override public void onStop(Activity activity) { calls.add("onStop"); }
        @Override public void onResume(Activity activity) { calls.add("onResume"); }
        @Override public void onPause(Activity activity) { calls.add("onPause"); }
        @Override public void onRestart(Activity activity) { calls.add("onRestart"); }
        @Override public void onDestroy(Activity activity) { calls.add("onDestroy"); }
        @Override public void onNewIntent(Activity activity, Intent intent) { calls.add("onNewIntent"); }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + requestCode); }
        @Override public void onBackPressed(Activity activity) { calls.add("onBackPressed"); }
        @Override public void onConfigurationChanged(Activity activity, Configuration newConfig) { calls.add("onConfigurationChanged"); }
        @Override public void onSaveInstanceState(Activity activity, Bundle outState) { calls.add("onSaveInstanceState"); }
    }

    @Test
    public void mainActivityLifecycleReachesThePlatform() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecordingPlatform platform = new RecordingPlatform();
        manager.m_platform = platform;
        controller.pause().stop().restart().resume().newIntent(new Intent());
        Intent request = new Intent("pick");
        controller.get().startActivityForResult(request, 7);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.saveInstanceState(new Bundle());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult 7", "onConfigurationChanged", "onSaveInstanceState", "onBackPressed",
                "onPause", "onStop", "onDestroy"), platform.calls);
    }
}
