package unnamed;

public final class MessageBuilder extends AbstractHolder implements FullDefaultInterface {

    public MessageBuilder(MessageBuilderMarker marker) {
        super(BuiltMessage.getDefaultInstance());
    }
}
