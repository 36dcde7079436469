package unnamed;

public final class DefaultInstanceWrapper extends MessageBuilder implements MessageBuilderMarker {
    public DefaultInstanceWrapper(BuilderToken token) {
        super(WrappedMessage.getDefaultInstance());
    }
}
