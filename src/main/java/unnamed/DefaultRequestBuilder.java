package unnamed;

public final class DefaultRequestBuilder extends MessageBuilder implements MessageView {
    public DefaultRequestBuilder(BuilderAccess access) {
        super(DefaultRequest.getDefaultInstance());
    }
}
