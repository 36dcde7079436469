package unnamed;

public final class BuilderImpl extends BaseController implements DefaultInterface {
    public BuilderImpl(BuilderConfig builderConfig) {
        super(Defaults.getDefaultInstance());
    }
}
