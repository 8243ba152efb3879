/*
 * Pairs share scenes with integer codes. getValue returns the code, and valueOf(int) maps 0, 1 and
 * 2 back to their scenes. Any other number, including -1, gives WXSceneUnknown.
 */
package com.torsavel.base.sdk.wechat;

//微信分享的场景
public enum EWXShareScene {
    WXSceneUnknown(-1),
    WXSceneSession(0),    //会话
    WXSceneTimeline(1),   //朋友圈
    WXSceneFavorite(2),   //收藏
    ;

    private final int value;
    private EWXShareScene(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    };
    public static EWXShareScene valueOf(int value){
        switch(value) {
            case 0:
                return WXSceneSession;
            case 1:
                return WXSceneTimeline;
            case 2:
                return WXSceneFavorite;
            default:
                return WXSceneUnknown;
        }
    };
};
