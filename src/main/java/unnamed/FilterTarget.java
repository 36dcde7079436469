package unnamed;

/**
 * What a {@link ResourceFilter} accepts or refuses; the pieces call nothing on it.
 */
public interface FilterTarget {
}
