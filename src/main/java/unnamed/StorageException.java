/*
 * Exception taking its message from ExceptionMessages2.defaultMessage().
 */
package unnamed;

public final class StorageException extends BaseException2 implements FullDefaultInterface {
    public StorageException(ExceptionConfig2 config) {
        super(ExceptionMessages2.defaultMessage());
    }
}
