package unnamed;

public final class EventRequestBuilder extends MessageBuilder implements MessageView {

    public EventRequestBuilder(BuilderAccess access) {
        super(EventRequest.getDefaultInstance());
    }
}
