package unnamed;

import com.google.common.flogger.LogContext;
import com.google.common.flogger.LoggingApi;
import com.google.common.flogger.parser.DefaultPrintfMessageParser;
import com.google.common.flogger.parser.MessageParser;
import java.util.logging.Level;

/**
 * A log statement of {@link MddLogger} at a level it logs: the message is formatted printf-style and
 * handed to the logger's backend.
 */
public final class ActiveLogStatement extends LogContext {
    private final MddLogger logger;

    public ActiveLogStatement(MddLogger logger, Level level, boolean isForced) {
        super(level, isForced);
        this.logger = logger;
    }

    @Override
    protected LoggingApi api() {
        return this;
    }

    @Override
    protected MddLogger getLogger() {
        return logger;
    }

    @Override
    protected LoggingApi noOp() {
        return MddLogger.NO_OP_LOGGER;
    }

    @Override
    protected MessageParser getMessageParser() {
        return DefaultPrintfMessageParser.getInstance();
    }
}
