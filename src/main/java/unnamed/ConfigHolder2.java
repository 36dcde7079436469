package unnamed;

/**
 * The type of the argument that some constructors take only so that their own classes' code
 * calls them (the message builders', KeyStoreBuilder's, KeyStoreConfig's and RequestSettings'); it
 * is always null, and nothing makes one.
 */
public final class ConfigHolder2 {
    private ConfigHolder2() {
    }
}
