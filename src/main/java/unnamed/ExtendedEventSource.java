package unnamed;

/**
 * Marks an {@link AbstractEventSource}; the pieces call nothing on it.
 */
public interface ExtendedEventSource {
}
