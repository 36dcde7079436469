package unnamed;

/** A part that the library pieces hand on (EventLogger); they call nothing on it. */
public interface EventLogger {
}
