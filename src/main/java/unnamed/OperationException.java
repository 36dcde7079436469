package unnamed;

public final class OperationException extends BaseController implements DefaultInterface {
    public OperationException(ExceptionConfig config) {
        super(ExceptionMessages.defaultMessage());
    }
}
