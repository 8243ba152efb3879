/*
 * Pairs share content types with integer codes. getValue returns an entry's code, and valueOf(int)
 * turns 1, 2 or 5 back into an entry. Any other number, such as 3, 4 or 0, gives WXUnknown.
 */
package com.torsavel.base.sdk.wechat;

//微信分享的内容类型
public enum EWXShareObjectType {
    WXUnknown(0),
    WXTextObject(1),      //文字
    WXImageObject(2),     //图片
    WXWebpageObject(5),   //网页
    ;

    private final int value;
    private EWXShareObjectType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    };
    public static EWXShareObjectType valueOf(int value){
        switch(value) {
            case 1:
                return WXTextObject;
            case 2:
                return WXImageObject;
            case 5:
                return WXWebpageObject;
            default:
                return WXUnknown;
        }
    };
};
