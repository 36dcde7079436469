/*
 * Turns a response reader into a java.io.File. In short-circuit mode it asks the reader's backend
 * for the file behind the URI directly, and it refuses when transforms are configured. Otherwise
 * it opens the stream and requires that stream to convert to a file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CacheFetcher implements ResponseParser {

    /**
     * Only enableShortCircuit sets this, and nothing here turns it off again.
     */
    public boolean shortCircuit = false;

    static {
        new AtomicInteger();
    }

    public static CacheFetcher create() {
        return new CacheFetcher();
    }

    public CacheFetcher() {
    }

    public final CacheFetcher enableShortCircuit() {
        shortCircuit = true;
        return this;
    }

    // Resolves the reader to a file, either directly or through an opened stream that can be converted to one.
    @Override
    public final Object parse(ResponseReader reader) throws IOException {
        File file;
        if (shortCircuit) {
            // Going straight to the backend would bypass the transforms, so this combination
            // throws instead.
            if (reader.hasTransforms()) {
                throw new StorageOperationException("Short circuit would skip transforms.");
            } else {
                return reader.getBackend().toFile(reader.getUri());
            }
        }
        // try-with-resources closes the opened stream even when the conversion throws. The
        // returned File is used after the stream is closed.
        try (StreamHolder stream = StreamHolder.create(StreamOpener.getInstance().open(reader))) {
            if (stream.getStream() instanceof FileConvertible) {
                file = ((FileConvertible) stream.getStream()).toFile();
            } else {
                // Streams that cannot convert to a file end here, because no pipe-based fallback
                // is offered.
                throw new IOException("Not convertible and fallback to pipe is disabled.");
            }
        }
        return file;
    }
}
