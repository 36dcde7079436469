package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Handles requests ({@link BoundCallback} hands one on with the code of its kind). */
public abstract class RequestProcessor {

    public abstract ListenableFuture handle(RequestData request, int code, RequestData input);

    public static ListenableFuture handleRequest(RequestProcessor owner, RequestData request, int code, RequestData input) {
        return owner.handle(request, code, input);
    }
}
