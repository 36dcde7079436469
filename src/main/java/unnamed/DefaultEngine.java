package unnamed;

public final class DefaultEngine extends BaseController implements DefaultInterface {

    public DefaultEngine(EngineConfigAccess marker) {
        super(EngineConfig.getDefaultInstance());
    }
}
