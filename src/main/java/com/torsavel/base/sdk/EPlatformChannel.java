/*
 * Lists the channels a platform build can target, each tied to a fixed integer code, and turns a
 * code back into its constant. Codes without a constant resolve to TORSAVEL, so the lookup never
 * returns null.
 */
package com.torsavel.base.sdk;

//作为平台，必须定义自己的Channel
public enum EPlatformChannel {
    TORSAVEL(0),     //无
    XIAOMI(100),        //小米
    M7659(101),         //7659
    DOSDK(102),         //DO
    VIVO(202),          //VIVO
    COOLPAD(203),       //酷派
    LENOVO(204),        //联想
    M4399(205),         //4399
    HUAWEI(206),        //华为
    QIHOO(207),         //360
    BAIDU(208),         //百度
    GIONEE(209),        //金立
    MEIZU(210),         //魅族
    OPPO(211),          //OPPO
    TENCENT(212),       //应用宝
    UC(213),            //大鱼
    YIXIN(214),         //易信
    GOOGLE(215),        //谷歌
    Facebook(216),      //Facebook
    WECHAT(217),        //微信
    UMENG(218),         //UMENG
    XIAOMIGUANWANG(335),//小米官网
    JINRITOUTIAO(338),  //今日头条
    CUSTOM_GOOGLE_FACEBOOK(340),    //自定义渠道
    ;


    /**
     * Numeric channel code; GameSDK reports it as msg_channel, and PlatformManager matches it
     * against the CUSTOM_CHANNEL metadata value.
     */
    private final int value;
    private EPlatformChannel(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    };
    /**
     * Overloads the enum's built-in valueOf(String) with a lookup by code rather than by name; for
     * example, valueOf(335) gives XIAOMIGUANWANG, while valueOf("XIAOMIGUANWANG") still resolves
     * by name.
     */
    public static EPlatformChannel valueOf(int value){
        switch(value) {
            case 0:
                return TORSAVEL;
            case 100:
                return XIAOMI;
            case 101:
                return M7659;
            case 102:
                return DOSDK;
            case 202:
                return VIVO;
            case 203:
                return COOLPAD;
            case 204:
                return LENOVO;
            case 205:
                return M4399;
            case 206:
                return HUAWEI;
            case 207:
                return QIHOO;
            case 208:
                return BAIDU;
            case 209:
                return GIONEE;
            case 210:
                return MEIZU;
            case 211:
                return OPPO;
            case 212:
                return TENCENT;
            case 213:
                return UC;
            case 214:
                return YIXIN;
            case 215:
                return GOOGLE;
            case 216:
                return Facebook;
            case 217:
                return WECHAT;
            case 218:
                return UMENG;
            case 335:
                return XIAOMIGUANWANG;
            case 338:
                return JINRITOUTIAO;
            case 340:
                return CUSTOM_GOOGLE_FACEBOOK;
            // An unlisted code such as 300 falls back to TORSAVEL, which a caller cannot tell
            // apart from a real 0.
            default:
                return TORSAVEL;
        }
    };
};
