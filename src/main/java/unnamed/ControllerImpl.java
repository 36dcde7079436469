package unnamed;

public final class ControllerImpl extends BaseController implements DefaultInterface {
    public ControllerImpl(ControllerMarker marker) {
        super(ControllerMessage.getDefaultInstance());
    }
}
