package unnamed;

/**
 * An entry that a {@link LogSink} writes; its text is its {@code toString()}.
 */
public interface LogEntry {
}
