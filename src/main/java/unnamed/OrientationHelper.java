package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * 系统是否锁定了屏幕旋转
 */
public abstract class OrientationHelper {

    // Locked when the system's auto-rotate setting is off.
    public static boolean isLocked(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }
}
