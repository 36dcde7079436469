/*
 * Creates OkHttp server-sent-event sources. The factory captures a client; for each request it
 * makes sure there is an Accept header, builds a RealEventSource with the listener and connects it
 * on that client right away.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

public final class SseFactories {
    public static final SseFactories INSTANCE = new SseFactories();

    public static final EventSource.Factory createSseFactory(OkHttpClient clientConfig) {
        Intrinsics.checkNotNullParameter(clientConfig, "client");
        return (request, listener) -> createSseCall(clientConfig, request, listener);
    }

    public static final EventSource createSseCall(OkHttpClient clientConfig, Request request, EventSourceListener eventSourceListener) {
        Intrinsics.checkNotNullParameter(clientConfig, "$client");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(eventSourceListener, "listener");
        Request request2 = request;
        // An existing Accept header is kept: a request with Accept: application/json goes out
        // unchanged, and only a request without one gets text/event-stream.
        if (request.header("Accept") == null) {
            request2 = request.newBuilder().addHeader("Accept", "text/event-stream").build();
        }
        RealEventSource realEventSource = new RealEventSource(request2, eventSourceListener);
        // connect starts the call on the given client at once, so the source is already live when
        // returned and the listener receives its events.
        realEventSource.connect(clientConfig);
        return realEventSource;
    }
}
