package unnamed;

public final class RequestBuilder extends BaseController implements DefaultInterface {
    public RequestBuilder(RequestBuilderMarker marker) {
        super(RequestMessage.getDefaultInstance());
    }
}
