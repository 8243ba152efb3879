package com.torsavel.base.sdk.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.torsavel.base.CallbackRecorder;
import com.torsavel.base.MainActivity;
import com.torsavel.base.ManifestMeta;
import com.torsavel.base.sdk.PlatformManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The UMeng channel (218) as the engine reaches it, through PlatformManager. */
@RunWith(RobolectricTestRunner.class)
public class UMengSDKTest {
    private static final SHARE_MEDIA[] SCENES = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final CallbackRecorder engine = new CallbackRecorder();

    @Before
    public void start() {
        ManifestMeta.get().putInt("CUSTOM_CHANNEL", 218);
        ManifestMeta.get().putBoolean("CUSTOM_ENABLE_UMENGSOCIAL", true);
        ManifestMeta.get().putString("CUSTOM_UMENG_APPID", "um-key-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private JSONObject send(String json) {
        PlatformManager.getInstance().StringCallbackMethod(json, engine);
        shadowOf(Looper.getMainLooper()).idle();
        return engine.last();
    }

    private static void assertAnswer(int errorCode, int msgId, JSONObject answer) {
        assertEquals(answer.toString(), String.valueOf(errorCode), answer.optString("errorCode"));
        assertEquals("218", answer.optString("msg_channel"));
        assertEquals(String.valueOf(msgId), answer.optString("msg_id"));
    }

    @Test
    public void initHandsUMengTheAppKey() {
        assertAnswer(0, 100, send("{\"msg_id\":\"100\"}"));
        assertEquals("um-key-1", UMConfigure.getAppkey());
    }

    @Test
    public void initFailsWhenSocialIsNotEnabled() {
        ManifestMeta.get().remove("CUSTOM_ENABLE_UMENGSOCIAL");
        JSONObject answer = send("{\"msg_id\":\"100\"}");
        assertAnswer(2, 100, answer);
        assertEquals("xml not set right CUSTOM_ENABLE_UMENGSOCIAL", answer.optString("errorMessage"));
    }

    private static Map<String, String> weChatUser() {
        Map<String, String> user = new HashMap<>();
        user.put("uid", "u-1");
        user.put("openid", "open-1");
        user.put("name", "Bo");
        user.put("gender", "男");
        user.put("iconurl", "http://localhost/bo.png");
        return user;
    }

    @Test
    public void loginAnswersTheWeChatUser() {
        send("{\"msg_id\":\"100\"}");
        UMShareAPI.setWeChatAnswer(weChatUser());
        JSONObject answer = send("{\"msg_id\":\"300\"}");
        assertAnswer(0, 300, answer);
        assertEquals("open-1", answer.optString("account"));
        assertEquals("Bo", answer.optString("nickname"));
        assertEquals("男", answer.optString("gender"));
        assertEquals("http://localhost/bo.png", answer.optString("iconurl"));
    }

    @Test
    public void loginIsAnsweredWhenTheGameResumesBeforeWeChatAnswers() {
        send("{\"msg_id\":\"100\"}");
        UMShareAPI.setWeChatAnswer(weChatUser());
        PlatformManager.getInstance().StringCallbackMethod("{\"msg_id\":\"300\"}", engine);
        controller.pause().resume(); // back from WeChat, before its answer comes
        shadowOf(Looper.getMainLooper()).idle();
        assertAnswer(0, 300, engine.last());
    }

    @Test
    public void bindingAnswersTheWeChatUser() {
        send("{\"msg_id\":\"100\"}");
        UMShareAPI.setWeChatAnswer(weChatUser());
        JSONObject answer = send("{\"msg_id\":\"1100\"}");
        assertAnswer(0, 1100, answer);
        assertEquals("open-1", answer.optString("account"));
    }

    @Test
    public void loginCanceledFailedOrWithoutWeChat() {
        send("{\"msg_id\":\"100\"}");
        UMShareAPI.setWeChatAnswer(null);
        assertAnswer(3, 300, send("{\"msg_id\":\"300\"}"));
        UMShareAPI.setWeChatAnswer(new RuntimeException("auth denied"));
        assertEquals("auth denied", send("{\"msg_id\":\"300\"}").optString("errorMessage"));
        assertAnswer(2, 300, send("{\"msg_id\":\"300\"}"));
    }

    @Test
    public void aSecondLoginWhileOneRunsIsIgnored() {
        send("{\"msg_id\":\"100\"}");
        UMShareAPI.setWeChatAnswer(weChatUser());
        PlatformManager.getInstance().StringCallbackMethod("{\"msg_id\":\"300\"}", engine);
        PlatformManager.getInstance().StringCallbackMethod("{\"msg_id\":\"300\"}", engine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, engine.answers.size());
        assertAnswer(0, 300, engine.last());
    }

    @Test
    public void logoutDeletesTheAuthorisation() {
        send("{\"msg_id\":\"100\"}");
        assertAnswer(0, 400, send("{\"msg_id\":\"400\"}"));
    }

    private ShareAction share(int objectType, int scene, String fields) {
        UMShareAPI.setWeChatAnswer(weChatUser());
        assertAnswer(0, 700, send("{\"msg_id\":\"700\",\"msg_channel\":\"218\",\"ObjectType\":\"" + objectType
                + "\",\"Scene\":\"" + scene + "\"" + fields + "}"));
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SCENES[scene], shared.getPlatform());
        return shared;
    }

    private String imageFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void assertJpeg(byte[] bytes) {
        assertTrue(bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
    }

    @Test
    public void textIsSharedToEachScene() throws Exception {
        String image = imageFile();
        for (int scene = 0; scene < 3; scene++) {
            ShareAction shared = share(1, scene, ",\"Text\":\"hello\"");
            assertEquals("hello", shared.getText());
            assertNull(shared.getImage());
            assertJpeg(share(1, scene, ",\"Text\":\"hi\",\"ImagePath\":\"" + image + "\"").getImage().asBinImage());
        }
    }

    @Test
    public void imageIsSharedToEachScene() throws Exception {
        String image = imageFile();
        for (int scene = 0; scene < 3; scene++) {
            ShareAction shared = share(2, scene, ",\"Title\":\"pic\",\"ImagePath\":\"" + image + "\"");
            assertEquals("pic", shared.getText());
            assertJpeg(shared.getImage().asBinImage());
            assertJpeg(shared.getImage().getThumbImage().asBinImage());
        }
    }

    @Test
    public void webpageIsSharedToEachSceneWithTheAppIconAsThumbnail() {
        for (int scene = 0; scene < 3; scene++) {
            UMWeb web = share(5, scene, ",\"WebpageUrl\":\"http://localhost/game\",\"Title\":\"T\",\"Description\":\"D\"").getWeb();
            assertEquals("http://localhost/game", web.toUrl());
            assertEquals("T", web.getTitle());
            assertEquals("D", web.getDescription());
            assertNotNull(web.getThumbImage());
            assertJpeg(web.getThumbImage().asBinImage());
        }
    }

    @Test
    public void shareCanceledFailedOrWithoutWeChat() {
        String text = "{\"msg_id\":\"700\",\"msg_channel\":\"218\",\"ObjectType\":\"1\",\"Scene\":\"0\",\"Text\":\"x\"}";
        UMShareAPI.setWeChatAnswer(null);
        assertAnswer(3, 700, send(text));
        UMShareAPI.setWeChatAnswer(new RuntimeException("share denied"));
        JSONObject failed = send(text);
        assertAnswer(2, 700, failed);
        assertEquals("share denied", failed.optString("errorMessage"));
        assertAnswer(2, 700, send(text));
    }

    @Test
    public void shareErrors() {
        String base = "{\"msg_id\":\"700\",\"msg_channel\":\"218\",";
        JSONObject answer = send(base + "\"ObjectType\":\"3\",\"Scene\":\"0\"}");
        assertAnswer(2, 700, answer);
        assertEquals("no share type", answer.optString("errorMessage"));
        assertAnswer(4, 700, send(base + "\"ObjectType\":\"1\",\"Scene\":\"7\",\"Text\":\"x\"}"));
        assertAnswer(5, 700, send(base + "\"ObjectType\":\"1\"}"));
    }
}
