package unnamed;

import android.net.Uri;

/**
 * Gives a {@link WriteObserver} for the writes to a uri, or to its cache, or null to hear none.
 */
public interface StreamListener {
    WriteObserver observeWrite(Uri uri);

    WriteObserver observeCacheWrite(Uri uri);
}
