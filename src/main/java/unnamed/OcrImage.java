package unnamed;

import android.graphics.Bitmap;

/**
 * A picture handed to text recognition, with how far it is turned (degrees).
 */
public final class OcrImage {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    private OcrImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static OcrImage of(Bitmap bitmap, int rotationDegrees) {
        return new OcrImage(bitmap, rotationDegrees);
    }
}
