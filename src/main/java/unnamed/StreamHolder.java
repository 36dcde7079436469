/*
 * Wraps an input stream that is already open, made through create, so it can go in
 * try-with-resources; closing the holder closes the stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds an opened stream, and closes it when it is closed.
 */
public final class StreamHolder implements Closeable {
    private final InputStream stream;

    private StreamHolder(InputStream stream) {
        this.stream = stream;
    }

    public static StreamHolder create(InputStream stream) {
        return new StreamHolder(stream);
    }

    public InputStream getStream() {
        return stream;
    }

    @Override
    public void close() throws IOException {
        // Any IOException from the stream passes on to the caller.
        stream.close();
    }
}
