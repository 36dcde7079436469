/*
 * Reads the orientation from the context's current configuration; both checks are false when it is
 * undefined, so isPortrait is not simply !isLandscape.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕方向判断
 */
public abstract class ActivityUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
