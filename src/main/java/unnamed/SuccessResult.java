package unnamed;

/**
 * What a {@link ResultListener} is told on success; the pieces call nothing on it.
 */
public interface SuccessResult {
}
