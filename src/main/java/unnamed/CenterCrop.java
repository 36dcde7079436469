/*
 * Glide bitmap transformation that scales and crops an image to fill the requested size,
 * delegating to Glide's centerCrop helper.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransformation {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * All instances behave the same, so equality is by type alone and hashCode is a constant. This
     * keeps Glide cache keys equal across instances.
     */
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    public int hashCode() {
        return -599754482;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The fixed ID bytes give every instance the same disk cache key.
        messageDigest.update(ID_BYTES);
    }
}
