package unnamed;

/**
 * The options that a {@link ResourceFilter} decides by; the pieces call nothing on it.
 */
public interface FilterOptions {
}
