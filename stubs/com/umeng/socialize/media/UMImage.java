// Stand-in for the UMeng share/login SDK (umeng-common, umeng-share-core, umeng-share-wechat), which is not served here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final byte[] bytes;
    private UMImage thumb;

    public UMImage(Context context, byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] asBinImage() {
        return bytes;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
