package unnamed;

public final class EventRequestBuilder extends AbstractHolder implements FullDefaultInterface {

    public EventRequestBuilder(ConfigHolder2 access) {
        super(EventRequest.getDefaultInstance());
    }
}
