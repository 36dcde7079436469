package unnamed;

/** An item of a {@link LookupSource}; the pieces call nothing on it. */
public interface LookupItem {
}
