package unnamed;

/**
 * What a {@link FailedAssertion} throws in {@link VerificationMode#STRICT}.
 */
public class StrictModeException extends Exception {
    private static final long serialVersionUID = 1L;

    public StrictModeException(String message) {
        super(message);
    }
}
