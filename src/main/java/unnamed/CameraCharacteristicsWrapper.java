package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

/**
 * The characteristics of a camera, read through an {@link Accessor}.
 */
public final class CameraCharacteristicsWrapper {
    public final Accessor accessor;

    public CameraCharacteristicsWrapper(Accessor accessor) {
        this.accessor = accessor;
    }

    public Object get(CameraCharacteristics.Key key) {
        return accessor.get(key);
    }

    /** Whether the camera lets the zoom override its other settings. */
    public boolean isSupported() {
        if (Build.VERSION.SDK_INT < 34) {
            return false;
        }
        int[] overrides = (int[]) get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES);
        if (overrides != null) {
            for (int override : overrides) {
                if (override == CameraCharacteristics.CONTROL_SETTINGS_OVERRIDE_ZOOM) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Reads the characteristics. */
    public interface Accessor {
        Object get(CameraCharacteristics.Key key);

        CameraCharacteristics unwrap();
    }
}
