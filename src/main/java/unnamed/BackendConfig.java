package unnamed;

/**
 * How {@link CompositeBackend} is set up: whether it writes to the device's log.
 */
public interface BackendConfig {
    boolean isEnabled();
}
