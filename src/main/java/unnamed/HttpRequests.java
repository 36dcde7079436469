package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in: the QQ sign-in SDK's requests to its open API, which no registry serves. QQ sign-in is
 * not available here: every request fails at once, and its listener hears so.
 */
public abstract class HttpRequests {
    public static void requestAsync(QqToken token, Context context, String url, Bundle params,
            String method, ListenerWrapper listener) {
        listener.onError(new UnsupportedOperationException("QQ sign-in is not available"));
    }
}
