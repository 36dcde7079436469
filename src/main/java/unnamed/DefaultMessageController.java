package unnamed;

public final class DefaultMessageController extends BaseException implements BuilderOwner {
    public DefaultMessageController(ControllerToken token) {
        super(DefaultLiteMessage.getDefaultInstance());
    }
}
