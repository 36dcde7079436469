package unnamed;

/** A part that the library pieces hand on (SecondaryResult); they call nothing on it. */
public interface SecondaryResult {
}
