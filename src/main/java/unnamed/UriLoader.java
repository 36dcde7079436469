/*
 * Starts asynchronous loads from a request or a URI, returning futures.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.net.Uri;

public interface UriLoader {
    ListenableFuture loadRequest(LoadRequest request);

    ListenableFuture loadUri(Uri uri);
}
