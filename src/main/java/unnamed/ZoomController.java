package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.TotalCaptureResult;

/**
 * The zoom of a camera; {@link ZoomControl} sets it through the zoom ratio of the capture requests.
 */
public final class ZoomController {
    private ZoomController() {
    }

    /** How a camera zooms. */
    public interface ZoomControlInterface {
        void onCaptureResult(TotalCaptureResult totalCaptureResult);

        float getMaxZoomRatio();

        float getMinZoomRatio();

        Rect getSensorActiveArraySize();

        void applyTo(CaptureSettings.Builder builder);

        void setZoomRatio(float zoomRatio, FutureAdapter.Completer completer);

        void reset();
    }
}
