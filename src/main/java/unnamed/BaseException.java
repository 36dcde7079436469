package unnamed;

/**
 * The base of the exceptions among the pieces: about an {@link ErrorInfo}, or told by a message.
 */
public class BaseException extends RuntimeException {
    public final ErrorInfo error;

    public BaseException(ErrorInfo error) {
        this.error = error;
    }

    public BaseException(String message) {
        super(message);
        this.error = null;
    }
}
