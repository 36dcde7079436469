package unnamed;

/**
 * The keys that a {@link KeyStoreConfig} takes, chosen by a {@link KeyPredicate}.
 */
public final class KeyFilter {
    public final KeyPredicate predicate;

    public KeyFilter(KeyPredicate predicate) {
        this.predicate = predicate;
    }
}
