package unnamed;

import java.io.Closeable;

/**
 * Hears of the bytes written to a {@link MultiplexOutputStream}, and is closed with it.
 */
public interface WriteObserver extends Closeable {
    void onBytesWritten(byte[] buffer, int offset, int count);
}
