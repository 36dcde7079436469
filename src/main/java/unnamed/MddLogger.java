/*
 * Flogger logger bound to one named platform backend. It returns a shared no-op API for disabled
 * levels and a new log statement for enabled ones.
 */
package unnamed;

import com.google.common.flogger.AbstractLogger;
import com.google.common.flogger.LoggingApi;
import com.google.common.flogger.backend.LoggerBackend;
import com.google.common.flogger.backend.Platform;
import java.util.logging.Level;

public final class MddLogger extends AbstractLogger {
    public static final NoOpLogger NO_OP_LOGGER = new NoOpLogger(null);
    public MddLogger(LoggerBackend logBackend) {
        super(logBackend);
    }

    public static MddLogger create(String str) {
        return new MddLogger(Platform.getBackend("com.google.android.libraries.mdi.download.internal.logging.LogUtil$MDD"));
    }

    @Override
    public final LoggingApi at(Level level) {
        // The loggability result is passed to Platform.shouldForceLogging before the branch, so
        // that hook sees every level request, enabled or not.
        boolean enabled = isLoggable(level);
        Platform.shouldForceLogging(getName(), level, enabled);
        if (!enabled) {
            return NO_OP_LOGGER;
        }
        return new ActiveLogStatement(this, level, false);
    }
}
