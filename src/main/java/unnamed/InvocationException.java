package unnamed;

/**
 * Thrown when the call that a {@link FutureCall} names can't be made.
 */
public class InvocationException extends Exception {
    public InvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
