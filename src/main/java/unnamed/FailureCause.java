package unnamed;

/**
 * Why a {@link ResultListener} was told of a failure; the pieces call nothing on it.
 */
public interface FailureCause {
}
