package unnamed;

import android.net.Uri;
import java.util.List;

/**
 * What a {@link ResponseParser} reads: a uri, the backend it lives in, and the transforms that
 * reading it goes through.
 */
public final class ResponseReader {
    private final FileBackend backend;
    private final Uri uri;
    private final List transforms;

    public ResponseReader(FileBackend backend, Uri uri, List transforms) {
        this.backend = backend;
        this.uri = uri;
        this.transforms = transforms;
    }

    public FileBackend getBackend() {
        return backend;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean hasTransforms() {
        return !transforms.isEmpty();
    }
}
