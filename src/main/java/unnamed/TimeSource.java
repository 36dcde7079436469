package unnamed;

/**
 * Tells the time now, in milliseconds since the epoch.
 */
public interface TimeSource {
    long now();
}
