package unnamed;

public final class BoundCallback implements FutureTransform {
    public final RequestProcessor owner;
    public final RequestData request;

    public BoundCallback(RequestProcessor owner, RequestData request, int index) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final FutureResult apply(Object input) {
        return RequestProcessor.handleRequest(this.owner, this.request, 1099, (RequestData)input);
    }
}
