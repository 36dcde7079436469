package unnamed;

/**
 * Thrown where a switch over an enum meets a constant it doesn't know.
 */
public class UnexpectedBranchException extends RuntimeException {
    public UnexpectedBranchException() {
        super();
    }
}
