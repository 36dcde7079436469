// Stand-in for the Weibo SDK: the served one (io.github.sinaweibosdk:core) loads its native library
// on registration, which the JVM can't, and signs in through Weibo's service. This one reaches no
// service.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends MediaObject {
    private Bitmap image;

    public void setImageData(Bitmap bitmap) {
        image = bitmap;
    }
}
