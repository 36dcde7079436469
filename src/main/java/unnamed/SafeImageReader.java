/*
 * Wraps an ImageReader so every call on it runs under one lock, and maps its images to ImageProxy
 * objects. The two acquire methods return null both when no image is ready and when the reader
 * throws its not-initialized error. setListener registers a reader callback on a handler from
 * HandlerProvider. Each callback checks listenerRemoved under the same lock and, if the listener
 * is still set, passes this wrapper to it on the caller's executor. clearListener sets the flag
 * and unregisters.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import androidx.camera.core.AndroidImageProxy;
import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

public class SafeImageReader implements ImageReaderHandle {
    public final ImageReader reader;
    /**
     * Guards the reader and listenerRemoved; the reader callback takes it as well.
     */
    public final Object lock = new Object();

    /**
     * Starts true, so no notification goes out until setListener has run.
     */
    public boolean listenerRemoved = true;

    public SafeImageReader(final ImageReader reader) {
        this.reader = reader;
    }

    @Override
    public int getMaxImages() {
        synchronized (lock) {
            return reader.getMaxImages();
        }
    }

    @Override
    public Surface getSurface() {
        synchronized (lock) {
            return reader.getSurface();
        }
    }

    @Override
    public ImageProxy acquireLatestImage() {
        synchronized (lock) {
            Image image = null;
            try {

                image = reader.acquireLatestImage();

            } catch (final RuntimeException e) {
                // Only the exact not-initialized message is swallowed; any other runtime error
                // propagates to the caller.
                if (!isNotInitializedError(e)) {
                    throw e;
                }
                // An uninitialized reader yields no image
            }

            if (image != null) {
                // A new proxy wraps each acquired image.
                return new AndroidImageProxy(image);
            }
        }
        return null;
    }

    @Override
    public ImageProxy acquireNextImage() {
        synchronized (lock) {
            Image image = null;
            try {

                image = reader.acquireNextImage();

            } catch (final RuntimeException e) {
                if (!isNotInitializedError(e)) {
                    throw e;
                }
                // An uninitialized reader yields no image
            }
            if (image != null) {
                return new AndroidImageProxy(image);
            }
        }
        return null;
    }

    @Override
    public void clearListener() {
        synchronized (lock) {
            // The flag is set under the lock, so a callback waiting on that lock finds it set and
            // skips notifying.
            listenerRemoved = true;
            reader.setOnImageAvailableListener(null, null);
        }
    }


    @Override
    public void setListener(final ImageReaderHandle.Listener listener, final Executor executor) {
        synchronized (lock) {
            listenerRemoved = false;
            // The reader invokes the callback on the handler's thread, while the listener itself
            // runs on the given executor.
            reader.setOnImageAvailableListener(
                    imageReader -> handleImageAvailable(executor, listener, imageReader),

                    HandlerProvider.get());

        }
    }

    @Override
    public int getWidth() {
        synchronized (lock) {
            return reader.getWidth();
        }
    }

    @Override
    public int getHeight() {
        synchronized (lock) {
            return reader.getHeight();
        }
    }

    @Override
    public int getImageFormat() {
        synchronized (lock) {
            return reader.getImageFormat();
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            reader.close();
        }
    }

    /**
     * Matches on the exact message text, since the error arrives as a plain RuntimeException.
     */
    public final boolean isNotInitializedError(RuntimeException e) {
        String INITIALIZATION_ERROR_MESSAGE = "ImageReaderContext is not initialized";
        return INITIALIZATION_ERROR_MESSAGE.equals(e.getMessage());
    }

    public final void notifyListener(ImageReaderHandle.Listener listener) {
        listener.onImageAvailable(this);
    }

    public final void handleImageAvailable(Executor executor, ImageReaderHandle.Listener listener, ImageReader imageReader) {
        synchronized (lock) {
            // The check runs when the reader fires. Once the task is queued, a later clearListener
            // does not stop it.
            if (!listenerRemoved) {
                executor.execute(() -> notifyListener(listener));
            }
        }
    }
}
