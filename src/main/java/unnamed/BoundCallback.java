/*
 * Adapts RequestProcessor.handleRequest to a Guava AsyncFunction by fixing owner and request, so
 * apply only has to supply the incoming value.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class BoundCallback implements AsyncFunction {
    public final RequestProcessor owner;
    public final RequestData request;

    public BoundCallback(RequestProcessor owner, RequestData request, int index) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        // input has to be a RequestData, or the cast throws ClassCastException before
        // handleRequest runs.
        return RequestProcessor.handleRequest(this.owner, this.request, 1099, (RequestData)input);
    }
}
