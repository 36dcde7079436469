package unnamed;

public final class FallbackDispatcher extends BaseController implements DefaultInterface {
    public FallbackDispatcher(ControllerSource source) {
        super(Defaults.getDefaults());
    }
}
