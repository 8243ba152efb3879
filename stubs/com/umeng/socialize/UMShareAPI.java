// Stand-in for the UMeng share/login SDK (umeng-common, umeng-share-core, umeng-share-wechat), which is not served here.
// The WeChat app answers a login or a share (ShareAction): the user's info map, a cancel (null) or an
// error (a Throwable). That answer is given by a test's own call (setWeChatAnswer) and used once; with
// none given the login or share fails as WeChat not installed. Answers come on the main thread, after
// the call returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_INFO = 2;

    static final Object NOT_INSTALLED = new Object();
    private static Object weChatAnswer = NOT_INSTALLED;

    /** A test's own call: what WeChat answers to the next login or share. */
    public static synchronized void setWeChatAnswer(Object answer) {
        weChatAnswer = answer;
    }

    static synchronized Object takeWeChatAnswer() {
        Object answer = weChatAnswer;
        weChatAnswer = NOT_INSTALLED;
        return answer;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        // This gives a new instance on each call, unlike the library, which keeps one shared
        // instance.
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Object answer = takeWeChatAnswer();
        listener.onStart(platform);
        handler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (answer instanceof Map) {
                    listener.onComplete(platform, ACTION_GET_INFO, (Map<String, String>) answer);
                } else if (answer instanceof Throwable) {
                    listener.onError(platform, ACTION_GET_INFO, (Throwable) answer);
                } else if (answer == null) {
                    listener.onCancel(platform, ACTION_GET_INFO);
                } else {
                    listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("WeChat is not installed"));
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, null);
            }
        });
    }
}
