package unnamed;

/**
 * Thrown by a {@link SeedableRandom} that can't fill the bytes it was given.
 */
public class InvalidInputException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidInputException(String message) {
        super(message);
    }
}
