package unnamed;

/**
 * What a {@link Resolver} resolves an address to; the pieces call nothing on it.
 */
public interface Resolution {
}
