package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(CacheKey.CHARSET);

    @Override
    public Bitmap c(BitmapCache pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransforms.b(pool, toTransform, outWidth, outHeight);
    }

    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    public int hashCode() {
        return -599754482;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
