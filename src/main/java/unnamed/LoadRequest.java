package unnamed;

import android.net.Uri;

/** What a {@link UriLoader} is asked to load: a URI. */
public final class LoadRequest {
    public final Uri uri;

    public LoadRequest(Uri uri) {
        this.uri = uri;
    }
}
