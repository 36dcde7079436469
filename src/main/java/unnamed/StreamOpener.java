package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream that a {@link ResponseReader} reads, from its backend.
 */
public final class StreamOpener {
    private static final StreamOpener INSTANCE = new StreamOpener();

    public static StreamOpener getInstance() {
        return INSTANCE;
    }

    public InputStream open(ResponseReader reader) throws IOException {
        return reader.getBackend().openForRead(reader.getUri());
    }
}
