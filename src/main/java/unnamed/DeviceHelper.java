package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型与屏幕方向判断
 */
public abstract class DeviceHelper {

    // A tablet by Android's own measure: the large or xlarge screen size class.
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        return ActivityUtils.isLandscape(context);
    }
}
