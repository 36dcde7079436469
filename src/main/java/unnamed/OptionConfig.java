package unnamed;

/**
 * The options of a camera's configuration.
 */
public final class OptionConfig {
    private OptionConfig() {
    }

    /** How firmly an option is set. */
    public enum Priority {
        REQUIRED
    }
}
