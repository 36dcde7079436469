/*
 * Exception taking its message from ExceptionMessages2.defaultMessage().
 */
package unnamed;

public final class OperationException extends BaseException2 implements FullDefaultInterface {
    public OperationException(ExceptionConfig2 config) {
        super(ExceptionMessages2.defaultMessage());
    }
}
