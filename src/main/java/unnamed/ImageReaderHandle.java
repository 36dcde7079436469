package unnamed;

import android.view.Surface;
import androidx.camera.core.ImageProxy;
import java.util.concurrent.Executor;

/**
 * A reader of the camera's images, as {@link SafeImageReader} wraps one.
 */
public interface ImageReaderHandle {
    int getMaxImages();

    Surface getSurface();

    ImageProxy acquireLatestImage();

    ImageProxy acquireNextImage();

    void clearListener();

    void setListener(Listener listener, Executor executor);

    int getWidth();

    int getHeight();

    int getImageFormat();

    void close();

    /** Told when the reader has an image. */
    interface Listener {
        void onImageAvailable(ImageReaderHandle reader);
    }
}
