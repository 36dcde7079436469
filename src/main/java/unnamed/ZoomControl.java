/*
 * Zoom state for one Camera2 camera. It reads the supported zoom ratio range, stores the requested
 * ratio and writes it into each capture request. The caller's future completes once a capture
 * result's request carries that ratio. setZoomRatio records the ratio together with a completer,
 * and onCaptureResult completes that completer on a matching result. A later setZoomRatio or reset
 * fails the outstanding completer with a ZoomException, so at most one completer waits at a time.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;
import androidx.core.util.Preconditions;

public final class ZoomControl implements ZoomController.ZoomControlInterface {
    /**
     * The range read from CONTROL_ZOOM_RATIO_RANGE; the min and max getters unbox its bounds.
     */
    public final Range zoomRange;
    public final CameraCharacteristicsWrapper cameraProperties;
    public FutureAdapter.Completer completer;
    public boolean supported = false;
    /**
     * The ratio the pending completer waits to see in a capture result.
     */
    public float pendingZoomRatio = 1.0f;
    public float zoomRatio = 1.0f;

    public ZoomControl(CameraCharacteristicsWrapper cameraProperties) {
        this.cameraProperties = cameraProperties;
        this.zoomRange = (Range) cameraProperties.get(
                CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        this.supported = cameraProperties.isSupported();
    }

    @Override
    public void onCaptureResult(TotalCaptureResult totalCaptureResult) {
        // Results are ignored unless a completer is waiting.
        if(this.completer != null) {
            CaptureRequest request = totalCaptureResult.getRequest();
            Float zoomRatio;
            if(request == null) {
                zoomRatio = null;
            } else {
                zoomRatio = request.get(CaptureRequest.CONTROL_ZOOM_RATIO);
            }

            // A result that has no request, or a request without a zoom ratio, leaves the
            // completer waiting.
            if(zoomRatio == null) {
                return;
            }

            // Exact float comparison after unboxing. Example: after setZoomRatio(2.0f), a result
            // whose request still carries 1.0 keeps waiting, and the first result carrying 2.0
            // completes the future and clears it.
            if(this.pendingZoomRatio == zoomRatio) {
                this.completer.setResult(null);
                this.completer = null;
            }
        }
    }

    @Override
    public float getMaxZoomRatio() {
        return (Float) this.zoomRange.getUpper();
    }

    @Override
    public float getMinZoomRatio() {
        return (Float) this.zoomRange.getLower();
    }

    @Override
    public Rect getSensorActiveArraySize() {
        // Preconditions throws NullPointerException if the camera reports no active array size.
        return (Rect) Preconditions.checkNotNull((
                Rect) this
                .cameraProperties.get(
                CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE));
    }

    @Override
    public void applyTo(CaptureSettings.Builder builder) {
        // The current ratio is written with REQUIRED priority into every builder passed here. When
        // the camera is supported, ZoomUtil adds its own settings as well.
        builder.set(CaptureRequest.CONTROL_ZOOM_RATIO,
                this.zoomRatio,
                OptionConfig.Priority.REQUIRED);

        if(this.supported) {
            ZoomUtil.apply(builder, OptionConfig.Priority.REQUIRED);
        }
    }

    @Override
    public void setZoomRatio(float zoomRatio, FutureAdapter.Completer completer) {
        // The new ratio is stored before the earlier completer is failed, so that completer never
        // completes with a later result.
        this.zoomRatio = zoomRatio;

        if(this.completer != null) {
            this.completer.setException(new CameraOperations.ZoomException("There is a new zoomRatio being set"));
        }

        this.pendingZoomRatio = this.zoomRatio;
        this.completer = completer;
    }

    @Override
    public void reset() {
        // Resetting restores a ratio of 1.0 and fails any pending request, because no capture
        // result will arrive while the camera is inactive.
        this.zoomRatio = 1.0f;

        if(this.completer != null) {
            this.completer.setException(new CameraOperations.ZoomException("Camera is not active."));
            this.completer = null;
        }
    }
}
