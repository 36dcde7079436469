package unnamed;

public final class ConfigRequestBuilder extends AbstractHolder implements FullDefaultInterface {

    public ConfigRequestBuilder(ModelContext obj) {
        super(ConfigRequest.getDefaultInstance());
    }
}
