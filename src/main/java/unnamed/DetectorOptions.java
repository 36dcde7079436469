package unnamed;

/**
 * The options a detector was made with, as {@link DetectorConfigProvider} logs them; the pieces call
 * nothing on them.
 */
public interface DetectorOptions {
}
