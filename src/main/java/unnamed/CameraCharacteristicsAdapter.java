/*
 * Wraps an Android CameraCharacteristics behind the CameraCharacteristicsWrapper.Accessor
 * interface: unwrap hands back the raw object and get forwards each key lookup to it.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public class CameraCharacteristicsAdapter implements CameraCharacteristicsWrapper.Accessor {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsAdapter(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public CameraCharacteristics unwrap() {
        return characteristics;
    }

    @Override
    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }

}
