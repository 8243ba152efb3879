/*
 * Bridges JSON string messages from the game's native layer to the UMeng social SDK, for WeChat
 * login, account binding, logout and sharing. StringCallbackMethod parses msg_id and sends each
 * request to one handler. Init must succeed first, because it creates shareAPI. Each asynchronous
 * handler stores the caller's callback in the inherited nativeCallback field and raises a busy
 * flag. authListener and shareCallback then read those flags to choose which message ID to report,
 * and clear them. There is only one nativeCallback, so a new request replaces the callback of any
 * request still pending.
 */
package com.torsavel.base.sdk.umeng;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zaltanex.base.JsonHelper;
import com.zaltanex.base.PLog;
import com.zaltanex.base.Util;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.EPlatformMsgID;
import com.torsavel.base.sdk.GameSDK;
import com.torsavel.base.sdk.NativeCallback;
import com.torsavel.base.sdk.wechat.EWXShareObjectType;
import com.torsavel.base.sdk.wechat.EWXShareScene;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengSDK extends GameSDK {
    /**
     * Log tag made of a fixed prefix and the simple class name; it is shared by every log call in
     * this class, including the listeners.
     */
    private static final String TAG = "CatDog" + UMengSDK.class.getSimpleName();

    /**
     * Stays null until UMengSDKInit runs with the enable flag on. Login, binding or logout called
     * before that throw NullPointerException, which their catch blocks report as a failure.
     */
    private UMShareAPI shareAPI;

    /**
     * Busy flags are raised before an SDK call starts and lowered by a listener or by the starting
     * method's catch block. Login, logout and share return silently, with no callback, while their
     * own flag is set. Binding sets its flag without checking it first.
     */
    private boolean isLogining = false;
    private boolean isLogouting = false;
    private boolean isSharing = false;
    private boolean isBinding = false;

    /**
     * Tags this SDK with the UMENG channel so the base class can identify which platform a reply
     * comes from.
     */
    public UMengSDK() {
        PLog.d(TAG, "初始化UMENG SDK...");
        setChannel(EPlatformChannel.UMENG);
    }

    @Override
    public void onCreate(Activity activity) {
        PLog.d(TAG, "UMENGSDK oncreate...");
        super.onCreate(activity);
        if(activity == null) {
            PLog.d(TAG, "activity is null...");
            return;
        }

        m_activity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        PLog.d(TAG, "返回到游戏...");
        super.onResume(activity);
        // 登陆/退出的结果可能在回到游戏之后才到，isLogining/isLogouting 由 authListener 复位
        isSharing = false;
    }

    @Override
    public void StringCallbackMethod(String msgString, NativeCallback callback) {
        PLog.d(TAG, "StringCallbackMethod:" + msgString);
        super.StringCallbackMethod(msgString, callback);
        try {
            JSONObject object = JsonHelper.getJsonObject(msgString);
            String msg_id = object.getString("msg_id");
            EPlatformMsgID msgID = EPlatformMsgID.valueOf(Integer.parseInt(msg_id));
            switch (msgID) {
                case eInfoMsgID_SDKInit:
                    UMengSDKInit(msgString, callback);
                    break;
                case eInfoMsgID_SDKShare:
                    UMengSDKShare(msgString, callback);
                    break;
                case eInfoMsgID_SDKBinding:
                    UMengSDKBinding(msgString, callback);
                    break;
                case eInfoMsgID_SDKLogin:
                    UMengSDKLogin(msgString, callback);
                    break;
                case eInfoMsgID_SDKLogout:
                    UMengSDKLogout(msgString, callback);
                    break;
                default:
                    PLog.d(TAG, "Undefined or not support msgid:" + msg_id);
                    CallbackNotSupport(msgID, "Undefined or not support msgid " + msg_id, callback);
                    break;
            }
        } catch (JSONException e) {
            PLog.e(TAG, "解析参数错误!");
            e.printStackTrace();
            CallbackErrorParam(EPlatformMsgID.eInfoMsgID_Unknown, e.getMessage(), callback);
        } catch (Exception e) {
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            CallbackFailed(EPlatformMsgID.eInfoMsgID_Unknown, e.getMessage(), callback);
        }

    }

    /*****************************************************************
     * SDK初始化
     * @param msgString
     * @param callback
     *****************************************************************/
    void UMengSDKInit(String msgString, NativeCallback callback) {
        try {
            boolean isEnable = Util.getMetaBoolean(m_activity, "CUSTOM_ENABLE_UMENGSOCIAL", false);
            PLog.d(TAG, "是否允许友盟社会化分享:" + isEnable);

            String appID = Util.getMetaString(m_activity, "CUSTOM_UMENG_APPID", "YOUR_UMENG_APPKEY");
            PLog.d(TAG, "友盟AppID:" + appID);

            if(isEnable) {
                UMConfigure.init(m_activity, UMConfigure.DEVICE_TYPE_PHONE, appID);
                PlatformConfig.setWeixin("YOUR_WECHAT_APPID", "YOUR_WECHAT_APPSECRET");

                // shareAPI is assigned only after configuration, and success is reported only
                // after this line, so a success reply guarantees that the login, binding and
                // logout calls have an API object.
                shareAPI = UMShareAPI.get(m_activity);

                CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKInit, "success", callback);
            } else {
                PLog.d(TAG,"不允许使用友盟社会化SDK！！！");
                CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKInit, "xml not set right CUSTOM_ENABLE_UMENGSOCIAL", callback);
            }
        } catch (Exception e) {
            PLog.e(TAG, "友盟初始化   其他异常特殊处理防止卡住界面!");
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKInit, e.getMessage(), callback);
        }
    }

    /**
     * One listener serves login, binding and logout, and the SDK callbacks do not say which
     * request started them. The busy flags decide instead. If several flags are set at once, each
     * matching request gets its own reply through the same nativeCallback.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            PLog.d(TAG, "友盟登陆 或者 退出登陆 正在执行中:" + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            PLog.d(TAG, "友盟登陆 或者 退出登陆 失败，渠道：" + share_media + ",错误代码:" + i);
            PLog.d(TAG, "错误原因:" + throwable.getMessage());
            if(isLogining) {
                isLogining = false;
                if(nativeCallback != null) CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogin, throwable.getMessage(), nativeCallback);
            }

            if(isLogouting) {
                isLogouting = false;
                if(nativeCallback != null) CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogout, throwable.getMessage(), nativeCallback);
            }

            if(isBinding) {
                isBinding = false;
                if(nativeCallback != null) CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKBinding, throwable.getMessage(), nativeCallback);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            PLog.d(TAG, "友盟登陆成功 或者退出登陆成功，渠道：" + share_media + ",错误代码:" +  i + ", 返回消息:" + map);
            if(map != null ) {
                Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    PLog.d(TAG, "登陆成功返回的参数:key:" + key + ", value:" + val);
                }

                HashMap<String, String> msgMap = new HashMap<String, String>();
                // The profile fields are copied only when the map has a "uid" key, but the values
                // are taken from "openid", "name", "gender" and "iconurl". A missing key puts null
                // into msgMap. Without "uid", success is still reported, with an empty map.
                if(map.containsKey("uid") ) {
                    String openid = map.get("openid");
                    String name = map.get("name");
                    String gender = map.get("gender");
                    String iconurl = map.get("iconurl");
                    PLog.d(TAG, "获取唯一用户ID:" + openid);
                    PLog.d(TAG, "获取用户昵称:" + name);
                    PLog.d(TAG, "获取用户性别:" + gender);
                    PLog.d(TAG, "获取用户头像地址:" + iconurl);

                    msgMap.put("account", openid);
                    msgMap.put("nickname", name);
                    msgMap.put("gender", gender);
                    msgMap.put("iconurl", iconurl);
                }

                // Login and binding both receive the same msgMap, so a single platform-info result
                // can answer both when both flags are set.
                if(isLogining) {
                    isLogining = false;
                    if(nativeCallback != null) CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKLogin, "success", nativeCallback, msgMap);
                }

                if(isBinding) {
                    isBinding = false;
                    if(nativeCallback != null) CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKBinding, "success", nativeCallback, msgMap);
                }
            } else {
                // This branch lowers isLogouting and reports logout success without checking
                // whether a logout was pending.
                isLogouting = false;
                if(nativeCallback != null) CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKLogout, "success", nativeCallback);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            PLog.d(TAG, "友盟登陆 或者 退出登陆 取消，渠道：" + share_media + ",错误代码:" + i);
            if(isLogining) {
                isLogining = false;
                if(nativeCallback != null)CallbackCancel(EPlatformMsgID.eInfoMsgID_SDKLogin, "cancel", nativeCallback);
            }
            if(isLogouting) {
                isLogouting = false;
                if(nativeCallback != null)CallbackCancel(EPlatformMsgID.eInfoMsgID_SDKLogout, "cancel", nativeCallback);
            }

            if(isBinding) {
                isBinding = false;
                if(nativeCallback != null)CallbackCancel(EPlatformMsgID.eInfoMsgID_SDKBinding, "cancel", nativeCallback);
            }
        }
    };

    /*****************************************************************
     * 绑定微信账号
     * @param msgString
     * @param callBack
     *****************************************************************/
    void UMengSDKBinding(String msgString, NativeCallback callBack) {

        try {
            isBinding = true;
            nativeCallback = callBack;
            shareAPI.getPlatformInfo(m_activity, SHARE_MEDIA.WEIXIN, authListener);
        } catch (Exception e) {
            isBinding = false;
            PLog.e(TAG, "友盟绑定错误，特殊异常防止卡住界面 !");
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKBinding, e.getMessage(), callBack);
        }
    }

    /*****************************************************************
     * 微信登陆，成功时返回用户账号ID、昵称、性别和头像地址
     *
     * @param msgString
     * @param callBack
     *****************************************************************/
    void UMengSDKLogin(String msgString, NativeCallback callBack) {


        try {
            if(isLogining) {
                PLog.d(TAG, "友盟登陆正在执行。。。");
                return;
            }
            isLogining = true;
            nativeCallback = callBack;
            shareAPI.getPlatformInfo(m_activity, SHARE_MEDIA.WEIXIN, authListener);
        } catch (Exception e) {
            isLogining = false;
            PLog.e(TAG, "友盟登陆错误， 特殊异常防止卡住界面!");
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogin, e.getMessage(), callBack);
        }
    }

    /*****************************************************************
     * 删除微信授权，退出当前登陆的渠道
     * @param jsonString
     * @param callBack
     *****************************************************************/
    void UMengSDKLogout(String jsonString, NativeCallback callBack) {
        try {
            if(isLogouting) {
                PLog.d(TAG, "友盟正在执行退出登陆...");
                return;
            }
            isLogouting = true;
            nativeCallback = callBack;
            shareAPI.deleteOauth(m_activity, SHARE_MEDIA.WEIXIN, authListener);
        } catch (Exception e) {
            isLogouting = false;
            PLog.e(TAG, "友盟退出登陆错误， 特殊异常防止卡住界面!");
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKLogout, e.getMessage(), callBack);
        }
    }

    /**
     * Listener for all three share kinds. Each outcome lowers isSharing before replying on
     * nativeCallback, so the next share can start as soon as a result arrives.
     */
    UMShareListener shareCallback = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            PLog.d(TAG,"友盟分享执行中。。。");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            PLog.d(TAG,"友盟分享成功：" + platform);
            isSharing = false;
            if(nativeCallback != null)CallbackSuccess(EPlatformMsgID.eInfoMsgID_SDKShare, "share success", nativeCallback);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            PLog.d(TAG,"友盟分享错误:" + platform + ", 原因:" + t.getMessage());
            isSharing = false;
            if(nativeCallback != null)CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKShare, t.getMessage(), nativeCallback);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            PLog.d(TAG,"友盟分享取消:" + platform);
            isSharing = false;
            if(nativeCallback != null)CallbackCancel(EPlatformMsgID.eInfoMsgID_SDKShare, "cancel", nativeCallback);
        }
    };

    /**
     * The flag and callback are set before parsing, because the per-type methods reply through
     * nativeCallback rather than a parameter. ObjectType and Scene arrive as strings holding
     * integers. Scene is only logged here; each per-type method parses it again from the same
     * msgString and catches its own exceptions.
     */
    void UMengSDKShare(String msgString, NativeCallback callBack) {
        try {
            if(isSharing) {
                PLog.d(TAG,"友盟正在执行分享...");
                return;
            }

            isSharing = true;

            nativeCallback = callBack;

            JSONObject object = JsonHelper.getJsonObject(msgString);
            String msgid = object.getString("msg_id");
            String chn = object.getString("msg_channel");
            String ObjectType = object.getString("ObjectType");
            String Scene = object.getString("Scene");
            PLog.d(TAG, "msgid :" + msgid + ", msgChannel:" + chn + ", Scene:" + Scene + ", ObjectType:" + ObjectType);

            EWXShareObjectType objType = EWXShareObjectType.valueOf(Integer.parseInt(ObjectType));
            switch (objType) {
                case WXTextObject://分享文字
                    UMengTextShare(msgString);
                    break;
                case WXImageObject://分享图片
                    UMengImageShare(msgString);
                    break;
                case WXWebpageObject://网页分享
                    UMengWebpageShare(msgString);
                    break;
                default:
                    // An ObjectType that maps to none of the three handled kinds must lower the
                    // flag here, since no listener will ever fire for it.
                    isSharing = false;
                    CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKShare, "no share type", nativeCallback);
                    break;
            }
        } catch (JSONException e) {
            PLog.e(TAG, "解析参数错误!");
            isSharing = false;
            CallbackErrorParam(EPlatformMsgID.eInfoMsgID_SDKShare, e.getMessage(), callBack);
        } catch (Exception e) {
            PLog.e(TAG, "友盟分享错误， 特殊异常防止卡住界面!");
            isSharing = false;
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKShare, e.getMessage(), callBack);
        }

    }

    /*****************************************************************
     * 微信文字分享
     * @param msgString
     *****************************************************************/
    void UMengTextShare(String msgString) {
        try {
            JSONObject object = JsonHelper.getJsonObject(msgString);
            EWXShareScene weChatScene = EWXShareScene.valueOf(Integer.parseInt(object.getString("Scene")));

            String text = object.has("Text") ? object.getString("Text") : null;
            String title = object.has("Title") ? object.getString("Title") : null;
            String description = object.has("Description") ? object.getString("Description") : null;
            String imagepath = object.has("ImagePath") ? object.getString("ImagePath") : null;
            PLog.d(TAG, "text:" + text + ", title:" + title + ", description:" + description + ", imagepath:" + imagepath);

            UMImage umImage = null;
            if(!Util.isNullOrEmpty(imagepath)) {
                Bitmap bmp = Util.LoadImage(imagepath);
                if(bmp != null) {
                    // The bitmap is turned into bytes (size argument 256) before it is recycled,
                    // so the UMImage does not depend on the recycled bitmap.
                    umImage = new UMImage(m_activity, Util.BmpToByteArray(bmp, 256));
                    bmp.recycle();
                }
            }

            // Scene picks the target: session goes to WEIXIN, timeline to WEIXIN_CIRCLE, favorite
            // to WEIXIN_FAVORITE. Any other scene lowers the flag and answers not-supported,
            // because no share is started.
            switch (weChatScene) {
                case WXSceneSession:
                    if(umImage != null)
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN).withText(text).withMedia(umImage).setCallback(shareCallback).share();
                    else
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN).withText(text).setCallback(shareCallback).share();
                    break;
                case WXSceneTimeline:
                    if(umImage != null)
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(text).withMedia(umImage).setCallback(shareCallback).share();
                    else
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(text).setCallback(shareCallback).share();
                    break;
                case WXSceneFavorite:
                    if(umImage != null)
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).withText(text).withMedia(umImage).setCallback(shareCallback).share();
                    else
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).withText(text).setCallback(shareCallback).share();
                    break;
                default:
                    isSharing = false;
                    CallbackNotSupport(EPlatformMsgID.eInfoMsgID_SDKShare, "share error", nativeCallback);
                    break;
            }
        } catch (JSONException e) {
            isSharing = false;
            CallbackErrorParam(EPlatformMsgID.eInfoMsgID_SDKShare, "share error", nativeCallback);
        } catch (Exception e) {
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            isSharing = false;
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKShare, e.getMessage(), nativeCallback);
        }
    }

    /*****************************************************************
     * 微信图片分享
     * @param msgString
     *****************************************************************/
    void UMengImageShare(String msgString) {
        try {
            JSONObject object = JsonHelper.getJsonObject(msgString);
            EWXShareScene weChatScene = EWXShareScene.valueOf(Integer.parseInt(object.getString("Scene")));

            String title = object.has("Title") ? object.getString("Title") : null;
            String description = object.has("Description") ? object.getString("Description") : null;
            String imagepath = object.has("ImagePath") ? object.getString("ImagePath") : null;
            PLog.d(TAG, "title:" + title + ", description:" + description + ", imagepath:" + imagepath);

            Bitmap bitmap = Util.LoadImage(imagepath);
            // The full image and its thumbnail come from the same bitmap, with size arguments 256
            // * 1000 = 256000 and 256 * 72 = 18432.
            byte[] bytes = Util.compressImage2ByteArray(bitmap, 256 * 1000, false);
            UMImage umImage = new UMImage(m_activity, bytes);

            bytes = Util.compressImage2ByteArray(bitmap, 256 * 72, false);
            UMImage thumbImage = new UMImage(m_activity, bytes);

            umImage.setThumb(thumbImage);

            // Recycling must come after both byte arrays are built, because the thumbnail
            // compression still reads the bitmap.
            bitmap.recycle();

            switch (weChatScene) {
                case WXSceneSession:
                    // The title is sent as the share text next to the image; the description is
                    // only logged.
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN).withText(title).withMedia(umImage).setCallback(shareCallback).share();
                    break;
                case WXSceneTimeline:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(title).withMedia(umImage).setCallback(shareCallback).share();
                    break;
                case WXSceneFavorite:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).withText(title).withMedia(umImage).setCallback(shareCallback).share();
                    break;
                default:
                    isSharing = false;
                    CallbackNotSupport(EPlatformMsgID.eInfoMsgID_SDKShare, "share error", nativeCallback);
                    break;
            }
        } catch (JSONException e) {
            isSharing = false;
            CallbackErrorParam(EPlatformMsgID.eInfoMsgID_SDKShare, "share error", nativeCallback);
        } catch (Exception e) {
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            isSharing = false;
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKShare, e.getMessage(), nativeCallback);
        }
    }

    /*****************************************************************
     * 微信网页分享
     * @param msgString
     *****************************************************************/
    void UMengWebpageShare(String msgString) {
        try {
            JSONObject object = JsonHelper.getJsonObject(msgString);
            EWXShareScene weChatScene = EWXShareScene.valueOf(Integer.parseInt(object.getString("Scene")));

            String webpageUrl = object.has("WebpageUrl") ? object.getString("WebpageUrl") : null;
            String title = object.has("Title") ? object.getString("Title") : null;
            String description = object.has("Description") ? object.getString("Description") : null;
            String imagepath = object.has("ImagePath") ? object.getString("ImagePath") : null;
            PLog.d(TAG, "webpageUrl:" + webpageUrl + ", title:" + title + ", description:" + description + ", imagepath:" + imagepath);

            UMImage umImage = null;
            if(!Util.isNullOrEmpty(imagepath)) {
                Bitmap bmp = Util.LoadImage(imagepath);
                if(bmp != null) {
                    umImage = new UMImage(m_activity, Util.BmpToByteArray(bmp, 256));
                    bmp.recycle();
                }
            } else {
                PLog.d(TAG, "缩略图地址为空，将缩略图设置为应用ICON");
                Bitmap bmp = Util.getAppIcon(m_activity);
                if(bmp != null) {
                    umImage = new UMImage(m_activity, Util.BmpToByteArray(bmp, 256));
                    bmp.recycle();
                }
            }

            // The web media is built once and reused whichever scene is chosen below. No free text
            // is attached; the card carries the title and description.
            UMWeb web = new UMWeb(webpageUrl);
            web.setTitle(title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(description);//描述

            // Same scene-to-platform mapping as the text share. An unknown scene lowers isSharing
            // itself, because shareCallback is never attached.
            switch (weChatScene) {
                case WXSceneSession:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareCallback).share();
                    break;
                case WXSceneTimeline:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareCallback).share();
                    break;
                case WXSceneFavorite:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).withMedia(web).setCallback(shareCallback).share();
                    break;
                default:
                    isSharing = false;
                    CallbackNotSupport(EPlatformMsgID.eInfoMsgID_SDKShare, "share error", nativeCallback);
                    break;
            }
        } catch (JSONException e) {
            isSharing = false;
            CallbackErrorParam(EPlatformMsgID.eInfoMsgID_SDKShare, "share error", nativeCallback);
        } catch (Exception e) {
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            isSharing = false;
            CallbackFailed(EPlatformMsgID.eInfoMsgID_SDKShare, e.getMessage(), nativeCallback);
        }
    }
}
