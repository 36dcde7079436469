package unnamed;

import android.graphics.Bitmap;

public final class BitmapDecoder implements ResourceDecoder {

  @Override
  public boolean handles(Object source, DecodeOptions options) {
    return handlesBitmap((Bitmap) source, options);
  }

  @Override
  public DecodedResource decode(
      Object source, int width, int height, DecodeOptions options) {
    return decodeBitmap((Bitmap) source, width, height, options);
  }

  public DecodedResource decodeBitmap(Bitmap sourceBitmap, int width, int height, DecodeOptions options) {
    return new BitmapResource(sourceBitmap);
  }

  public boolean handlesBitmap(Bitmap source, DecodeOptions options) {
    return true;
  }

  public static final class BitmapResource implements DecodedResource {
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
      return ImageUtil.getBitmapByteSize(bitmap);
    }

    @Override
    public void recycle() {
      // Nothing to release.
    }
  }
}
