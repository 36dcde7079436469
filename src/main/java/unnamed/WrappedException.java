/*
 * Exception built from an ErrorInfo handed to BaseException, adding no state of its own.
 */
package unnamed;

public class WrappedException extends BaseException {
    private static final long serialVersionUID = -4123774794612333746L;

    public WrappedException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
