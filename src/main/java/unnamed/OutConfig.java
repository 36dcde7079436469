package unnamed;

/**
 * One output of a camera stream's processing, as a {@link DualOutConfig} pairs two; the pieces read
 * nothing of it.
 */
public abstract class OutConfig {
}
