/*
 * Glide Encoder that copies an InputStream into a file through a pooled buffer, returning whether
 * the whole copy and close succeeded.
 */
package unnamed;

import android.util.Log;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder {

    public final ArrayPool arrayPool;

    public StreamEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    private static final String TAG = "StreamEncoder";

    @Override
    public boolean encode(Object obj, File file, Options decodeOptions) {
        return writeStream((InputStream) obj, file, decodeOptions);
    }

    public boolean writeStream(InputStream inputStream, File file, Options decodeOptions) {
        // Borrowed from the pool and given back in finally on every path, including failures.
        byte[] buffer = (byte[]) this.arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // read may fill only part of the buffer, so only the first read bytes are written; -1
            // marks the end of the stream.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing inside try makes flush or close errors count as failure; the close in
            // finally is then a repeat with no effect.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for this
            // tag.
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // The input stream is left open for the caller to close.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            this.arrayPool.put(buffer);
        }
        return success;
    }
}
