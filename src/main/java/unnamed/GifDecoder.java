/*
 * Contract for a GIF decoder that yields frames through getNextFrame, steps with advance, and
 * reports frame count, index, delay and size; BitmapPool lets it obtain and release bitmaps and
 * scratch arrays for reuse.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface GifDecoder {

    public interface BitmapPool {
        Bitmap obtain(int width, int height, Bitmap.Config config);

        void release(Bitmap bitmap);

        void releaseByteArray(byte[] bytes);

        void releaseIntArray(int[] array);

        byte[] getByteArray(int sizeInBytes);

        int[] getIntArray(int size);
    }

    Bitmap getNextFrame();

    void advance();

    int getFrameCount();

    void clear();

    void setConfig(Bitmap.Config config);

    int getCurrentFrameIndex();

    void resetFrame();

    int getFrameDelay();

    ByteBuffer getData();

    int getWidth();
}
