package unnamed;

/**
 * Where log entries go (as {@link CompositeBackend} hands each to all of its sinks).
 */
public interface LogSink {
    void log(LogEntry event);
}
