// Stand-in for the UMeng share/login SDK (umeng-common, umeng-share-core, umeng-share-wechat), which is not served here.
// What was shared is kept (getLastShared). WeChat's answer (UMShareAPI.setWeChatAnswer) decides the
// result, on the main thread after the call returns: none (not installed) or a Throwable -> onError,
// null (the user backed out) -> onCancel, any other answer -> onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastShared;

    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /** The last share, or null before any. */
    public static ShareAction getLastShared() {
        return lastShared;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }

    public void share() {
        lastShared = this;
        final Object answer = UMShareAPI.takeWeChatAnswer();
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    callback.onCancel(platform);
                } else if (answer instanceof Throwable) {
                    callback.onError(platform, (Throwable) answer);
                } else if (answer == UMShareAPI.NOT_INSTALLED) {
                    callback.onError(platform, new IllegalStateException("WeChat is not installed"));
                } else {
                    callback.onResult(platform);
                }
            }
        });
    }
}
