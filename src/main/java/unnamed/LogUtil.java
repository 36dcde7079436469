/*
 * Static wrappers that pass a tag and message unchanged to android.util.Log at debug, info and
 * error levels.
 */
package unnamed;

import android.util.Log;

/**
 * Log lines by tag and level.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
