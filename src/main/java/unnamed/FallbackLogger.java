package unnamed;

/** A part that the library pieces hand on (FallbackLogger); they call nothing on it. */
public interface FallbackLogger {
}
