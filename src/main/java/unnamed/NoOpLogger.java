package unnamed;

import com.google.common.flogger.LoggingApi;

/**
 * What {@link MddLogger} hands out for a level it doesn't log: every call on it does nothing. Its
 * constructor's argument is always null.
 */
public final class NoOpLogger extends LoggingApi.NoOp {
    public NoOpLogger(ConfigHolder2 configHolder2) {
    }
}
