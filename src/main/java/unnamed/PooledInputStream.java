/*
 * Input stream wrapper that delegates every call to an inner stream and is reused through a shared
 * static pool. obtain takes a pooled instance, or makes a new one, and attaches the stream;
 * recycle clears the wrapper and returns it to the pool. The read and skip methods store an
 * IOException in a field instead of throwing it, so callers must check getException afterwards.
 */
package unnamed;

import com.bumptech.glide.util.Util;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {
    /**
     * Both obtain and recycle synchronize on this queue itself before they touch it.
     */
    public static final Queue pool = Util.createQueue(0);
    public IOException exception;
    public InputStream stream;

    public static PooledInputStream obtain(InputStream stream) {
        PooledInputStream result;
        synchronized (pool) {
            result = (PooledInputStream) pool.poll();
        }
        // poll returns null when the pool is empty, and then a fresh wrapper is made.
        if (result == null)
            result = new PooledInputStream();
        result.setStream(stream);
        return result;
    }


    /**
     * Holds the last IOException swallowed by a read or skip call. Only recycle clears it.
     */
    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        // Closes the inner stream but does not return this wrapper to the pool.
        stream.close();
    }

    /**
     * Clears the stream and any stored error before pooling, so the next obtain starts clean. The
     * caller must not use this wrapper after this call.
     */
    public void recycle() {
        exception = null;
        stream = null;
            synchronized (pool){
                pool.offer(this);
            }
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read(byte[] buff) {
        // A failed read returns -1, the end-of-stream value, and keeps the exception.
        int result = -1;
        try {
            result = stream.read(buff);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long n) {
        // A failed skip reports that zero bytes were skipped.
        long result = 0;
        try {
            result = stream.skip(n);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buff, int offset, int length) {
        int result = -1;
        try {
            result = stream.read(buff, offset, length);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read() {
        int result = -1;
        try {
            result = stream.read();
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    public PooledInputStream() {}
}
