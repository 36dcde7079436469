package unnamed;

import java.util.logging.Level;

public final class MddLogger extends BaseLogger {
    public static final NoOpLogger NO_OP_LOGGER = new NoOpLogger(null);
    public MddLogger(LogBackend logBackend) {
        super(logBackend);
    }

    public static MddLogger create(String str) {
        return new MddLogger(Loggers.forName("com.google.android.libraries.mdi.download.internal.logging.LogUtil$MDD"));
    }

    @Override
    public final LogStatement forLevel(Level level) {
        boolean enabled = isEnabled(level);
        Loggers.log(getName(), level, enabled);
        if (!enabled) {
            return NO_OP_LOGGER;
        }
        return new ActiveLogStatement(this, level, false);
    }
}
