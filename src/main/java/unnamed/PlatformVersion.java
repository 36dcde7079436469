package unnamed;

import android.os.Build;

/**
 * Which platform version this runs on.
 */
public abstract class PlatformVersion {
    /** Whether it is Android 12 (S) or later. */
    public static boolean i() {
        return Build.VERSION.SDK_INT >= 31;
    }
}
