package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves pictures to files (avatars, pictures of custom questions) and encodes share thumbnails.
 */
public final class ThumbnailEncoder {
    // what a share thumbnail may weigh at most
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    private ThumbnailEncoder() {
    }

    public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        writeBitmap(file, bitmap);
    }

    // writes the picture as a PNG, replacing the file
    public static void writeBitmap(File file, Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException(file.getPath());
            }
            out.flush();
        }
    }

    // the picture as a JPEG, its quality lowered until it fits a share thumbnail
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > MAX_THUMB_BYTES && quality > 0);
        return out.toByteArray();
    }
}
