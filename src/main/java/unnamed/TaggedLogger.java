/*
 * Wraps android.util.Log. Each method checks Log.isLoggable against the stored tag, then writes
 * under the methodName passed in, with the optional prefix prepended.
 */
package unnamed;

import android.util.Log;

import com.google.common.base.Preconditions;

public final class TaggedLogger {
    public final String tag;
    public final String prefix;

    public TaggedLogger(String tag) {
        this(tag, null);
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(this.tag, level);
    }

    public void debug(String methodName, String message) {
        // Levels are Android's Log constants: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
        if (isLoggable(3)) {
            Log.d(methodName, prefixMessage(message));
        }
    }

    public void error(String methodName, String message) {
        if (isLoggable(6)) {
            Log.e(methodName, prefixMessage(message));
        }
    }

    public void errorThrowable(String methodName, String message, Throwable tr) {
        if (isLoggable(6)) {
            Log.e(methodName, prefixMessage(message), tr);
        }
    }

    public void info(String methodName, String message) {
        if (isLoggable(4)) {
            Log.i(methodName, prefixMessage(message));
        }
    }

    public void verbose(String methodName, String message) {
        if (isLoggable(2)) {
            Log.v(methodName, prefixMessage(message));
        }
    }

    public void warn(String methodName, String message) {
        if (isLoggable(5)) {
            Log.w(methodName, prefixMessage(message));
        }
    }

    public void warnThrowable(String methodName, String message, Throwable tr) {
        if (isLoggable(5)) {
            Log.w(methodName, prefixMessage(message), tr);
        }
    }

    public final String prefixMessage(String originalMessage) {
        // With prefix "[sync] " and message "done" the output is "[sync] done"; with no prefix the
        // message passes unchanged.
        return prefix == null ? originalMessage : prefix.concat(originalMessage);
    }

    public TaggedLogger(String tag, String prefix) {
        Preconditions.checkNotNull(tag, "log tag cannot be null");
        // A 24-character tag is rejected here with IllegalArgumentException, so isLoggable is only
        // ever called with a tag of 23 characters or fewer.
        Preconditions.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
        this.tag = tag;
        // An empty prefix is stored as null so that prefixMessage skips concatenation.
        this.prefix = (prefix == null || prefix.length() <= 0) ? null : prefix;
    }
}
