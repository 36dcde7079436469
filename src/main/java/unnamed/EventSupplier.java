package unnamed;

/**
 * Gives the logging event to send, made when it is asked for (as {@link DetectorConfigProvider} does).
 */
public interface EventSupplier {
    LoggingEvent get();
}
