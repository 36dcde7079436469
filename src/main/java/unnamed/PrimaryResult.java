package unnamed;

/** A part that the library pieces hand on (PrimaryResult); they call nothing on it. */
public interface PrimaryResult {
}
