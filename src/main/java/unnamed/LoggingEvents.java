package unnamed;

/**
 * Makes {@link LoggingEvent}s from their builders.
 */
public abstract class LoggingEvents {
    public static LoggingEvent create(EventBuilder builder) {
        return new LoggingEvent(builder.modelType, builder.optionsEvent);
    }
}
