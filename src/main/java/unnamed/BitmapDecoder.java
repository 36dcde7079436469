/*
 * Adapts a Bitmap that has already been decoded to Glide's ResourceDecoder contract. The untyped
 * handles and decode overrides cast their source to Bitmap and forward to the typed methods. Those
 * methods accept every bitmap and wrap it unchanged in a BitmapResource.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public final class BitmapDecoder implements ResourceDecoder {

  @Override
  public boolean handles(Object source, Options options) {
    return handlesBitmap((Bitmap) source, options);
  }

  @Override
  public Resource decode(
      Object source, int width, int height, Options options) {
    return decodeBitmap((Bitmap) source, width, height, options);
  }

  public Resource decodeBitmap(Bitmap sourceBitmap, int width, int height, Options options) {
    // Width, height and options are ignored, so no scaling or conversion happens here.
    return new BitmapResource(sourceBitmap);
  }

  public boolean handlesBitmap(Bitmap source, Options options) {
    return true;
  }

  public static final class BitmapResource implements Resource {
    public final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @Override
    public Class getResourceClass() {
      return Bitmap.class;
    }

    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      // The reported size is the bitmap's byte count, so cache accounting matches the wrapped
      // bitmap.
      return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void recycle() {
      // Nothing to release.
    }
  }
}
