package unnamed;

import android.net.Uri;

public interface UriLoader {
    PendingResult loadRequest(LoadRequest request);

    PendingResult loadUri(Uri uri);
}
