package unnamed;

/** The base of {@link AbstractSource}; the pieces call nothing on it. */
public abstract class SourceBase {
}
