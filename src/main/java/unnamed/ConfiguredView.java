package unnamed;

public final class ConfiguredView extends AbstractHolder implements FullDefaultInterface {

    public ConfiguredView(ViewConfig configuration) {
        super(ResourceHelper.defaultValue());
    }
}
