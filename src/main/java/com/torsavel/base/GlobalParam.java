package com.torsavel.base;

//全局参数：各渠道的Key，发布时替换成自己的
public class GlobalParam {
    //Google登陆的requestCode
    public static final int Google_RC_SIGN_IN = 9001;
    //Google后台的Web客户端ID
    public static final String GoogleServerClientId = "YOUR_GOOGLE_SERVER_CLIENT_ID";
    //穿山甲广告AppID，manifest中没有CUSTOM_CHUANSHANJIA_APPID时使用
    public static final String ChuanShanJia_AppId = "YOUR_CHUANSHANJIA_APPID";
    //Google Play后台的许可公钥
    public static final String Google_BASE_64_ENCODED_PUBLIC_KEY = "YOUR_GOOGLE_BASE64_PUBLIC_KEY";
}
