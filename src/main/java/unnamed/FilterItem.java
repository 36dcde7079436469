package unnamed;

/**
 * What a {@link Filter2} matches; the pieces call nothing on it.
 */
public interface FilterItem {
}
