package unnamed;

public final class ConfigRequestBuilder extends MessageBuilder implements MessageView {

    public ConfigRequestBuilder(ModelContext obj) {
        super(ConfigRequest.getDefaultInstance());
    }
}
