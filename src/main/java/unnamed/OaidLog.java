/*
 * Writes a debug line under the tag OaidProvider: the message, a space, then the values as
 * Arrays.toString prints them, e.g. "id [a, 1]".
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

/** The debug log of {@link OaidProvider}. */
public abstract class OaidLog {
    private static final String TAG = "OaidProvider";

    public static void debug(String message, Object[] values) {
        Log.d(TAG, message + " " + Arrays.toString(values));
    }
}
