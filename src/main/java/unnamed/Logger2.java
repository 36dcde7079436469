/*
 * Routes the app's log calls to android.util.Log and shows short on-screen messages. Its many
 * static methods are aliases of a few: tag-and-message calls log at verbose, debug, info or error,
 * and every Throwable overload ends in logException. The single instance is only needed for the
 * toast methods, and all three of them end in show.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.elsatro.baselibrary.base.AbstractApp;

/**
 * The app's log: debug and info lines, errors and caught exceptions go to android.util.Log under the
 * caller's tag; show(...) puts a short message on the screen.
 */
public class Logger2 {
    /**
     * Used only where no caller tag is given: logError(String) and logException.
     */
    private static final String TAG = "JLPT";
    /**
     * Created eagerly when the class loads; both getInstance methods return this same object.
     */
    private static final Logger2 instance = new Logger2();

    protected Logger2() {
    }

    public static Logger2 getInstance() {
        return instance;
    }

    public static Logger2 getInstance2() {
        return instance;
    }

    public static void log(String tag, String message) {
        // String.valueOf makes a null message the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        logException(throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logProgress(String tag, String message) {
        // The only method that logs at verbose level.
        Log.v(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        logException(throwable);
    }

    public static void logError(Throwable throwable) {
        logException(throwable);
    }

    public static void logThrowable(Throwable throwable) {
        logException(throwable);
    }

    public static void printError(Throwable throwable) {
        logException(throwable);
    }

    public static void report(Throwable throwable) {
        logException(throwable);
    }

    public static void reportError(Throwable throwable) {
        logException(throwable);
    }

    public static void logException(Throwable throwable) {
        // The message is the throwable's toString; passing the throwable itself also makes Log
        // write its stack trace.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public void show(String text) {
        // Uses the application instance as context so no activity is needed. Toast.makeText needs
        // a thread with a Looper, so callers on a background thread will fail.
        Toast.makeText(AbstractApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public void showTip(String text) {
        show(text);
    }

    public void showText(String text) {
        show(text);
    }
}
