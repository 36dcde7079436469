/*
 * Builds a camera2 OutputConfiguration through the platform constructor that takes an image format
 * and a size.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public abstract class OutputConfigurationFactory {
    public static OutputConfiguration create(int format, Size size) {
        return new OutputConfiguration(format, size);
    }
}
