package unnamed;

/**
 * Marks a provider factory of the library pieces (see Provider); nothing is called on it.
 */
public interface PropertyAccessor {
}
