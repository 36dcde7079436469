package unnamed;

import android.content.Context;

/**
 * Stand-in for the device-id (OAID) SDK that {@link OaidProvider} asks: no registry serves it, and
 * there is none here, so no device supports it and no id is given.
 */
public abstract class OaidSdk {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
