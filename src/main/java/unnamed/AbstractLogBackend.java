/*
 * Flogger LoggerBackend base for Android that reports a fixed name, given at construction, as its
 * logger name and sends internal logging errors to Logcat.
 */
package unnamed;

import android.util.Log;

import com.google.common.flogger.backend.LogData;
import com.google.common.flogger.backend.LoggerBackend;

public abstract class AbstractLogBackend extends LoggerBackend {
    /**
     * Set once in the constructor and returned by getLoggerName.
     */
    public final String name;

    public AbstractLogBackend(String name) {
        this.name = name;
    }

    @Override
    public String getLoggerName() {
        return name;
    }

    @Override
    public void handleError(RuntimeException e, LogData event) {
        Log.e("AbstractAndroidBackend", "Internal logging error", e);
    }

}
