package unnamed;

import android.hardware.camera2.CaptureRequest;

/**
 * Sets the capture requests to let the zoom override the camera's other settings, where the
 * camera supports it ({@link CameraCharacteristicsWrapper#isSupported()}).
 */
public abstract class ZoomUtil {
    public static void apply(CaptureSettings.Builder builder, OptionConfig.Priority priority) {
        builder.set(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM, priority);
    }
}
