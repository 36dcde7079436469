package unnamed;

/**
 * Thrown when the option bits given to an {@link OptionSet} are not allowed.
 */
public class OptionValidationException extends Exception {
    public final int code;

    public OptionValidationException(String message, int code) {
        super(message);
        this.code = code;
    }
}
