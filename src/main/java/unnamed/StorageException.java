package unnamed;

public final class StorageException extends BaseException2 implements DefaultInterface {
    public StorageException(ExceptionConfig2 config) {
        super(ExceptionMessages2.defaultMessage());
    }
}
