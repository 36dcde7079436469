package unnamed;

/**
 * The base of the requests among the pieces (as {@link AttributedRequest}): an id, a method, a
 * path, what follows it, and a version.
 */
public class RequestBase {
    public final int id;
    public final RequestMethod method;
    public final RequestPart path;
    public final RequestPart extra;
    public final RequestPart version;

    public RequestBase(int id, RequestMethod method, RequestPart path, RequestPart extra, RequestPart version) {
        this.id = id;
        this.method = method;
        this.path = path;
        this.extra = extra;
        this.version = version;
    }

    public RequestBase(int id, RequestMethod method, RequestPart path, RequestPart version) {
        this(id, method, path, null, version);
    }
}
