package unnamed;

import android.content.Context;

/**
 * Gives the device's advertising id as a vendor's service knows it (as {@link SamsungDeviceIdProvider}).
 */
public interface DeviceIdProvider {
    String getDeviceId(Context context);
}
