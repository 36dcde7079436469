package unnamed;

/**
 * A service registered in a {@link ServiceLookup}; the pieces call nothing on it.
 */
public interface ServiceProvider {
}
