package unnamed;

/**
 * The base of the unchecked errors that {@link BaseException2} stands for, told by a message.
 */
public abstract class BaseError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    protected BaseError(String message) {
        super(message);
    }
}
