package unnamed;

/**
 * Chooses the keys that a {@link KeyStoreBuilder} takes; the pieces call nothing on it.
 */
public interface KeyPredicate {
}
