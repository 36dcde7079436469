package unnamed;

/** A part that the library pieces hand on (TimeProvider); they call nothing on it. */
public interface TimeProvider {
}
