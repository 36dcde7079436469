/*
 * Wraps an okio Source and counts the bytes it yields against expectedLength, throwing IOException
 * when the stream ends short of that length or runs past it. With enforceLength set, each read is
 * capped at the bytes still expected and returns -1 once that many have arrived.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
    public final long expectedLength;
    public final boolean enforceLength;

    public long totalBytesRead;

    public FixedLengthSource(Source delegate, long expectedLength, boolean enforceLength) {
        super(delegate);
        Intrinsics.checkNotNull(delegate, "delegate");
        this.expectedLength = expectedLength;
        this.enforceLength = enforceLength;
    }

    // Truncates the buffer so that only its first newSize bytes remain.
    public final void copyBufferedBytes(Buffer buffer, long newSize) throws IOException {
        // Moves every byte into scratch, moves the first newSize back, then discards what remains.
        Buffer scratch = new Buffer();
        scratch.writeAll(buffer);
        buffer.write(scratch, newSize);
        scratch.clear();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNull(sink, "sink");
        if (totalBytesRead > expectedLength) {
            byteCount = 0;
        } else if (enforceLength) {
            long expected = expectedLength;
            long total = totalBytesRead;
            if (expected - total == 0) {
                return -1;
            }
            // Example: expected 10, already read 8, request 100 gives min(100, 2) = 2.
            byteCount = Math.min(byteCount, expected - total);
        }
        long read = super.read(sink, byteCount);
        if (read != -1) {
            totalBytesRead += read;
        }
        long totalAfter = totalBytesRead;
        long expectedAfter = expectedLength;
        // A short stream is an error only once the delegate reports -1 while the total is still
        // below expected.
        if ((totalAfter < expectedAfter && read == -1) || totalAfter > expectedAfter) {
            if (read > 0 && totalAfter > expectedAfter) {
                // Removes the overshoot from the end of the sink before throwing; a total of 12
                // against 10 drops the last 2 bytes.
                copyBufferedBytes(sink, sink.size() - (totalBytesRead - expectedLength));
            }
            throw sneakyThrow(new IOException("expected " + expectedLength + " bytes but got " + totalBytesRead));
        }
        return read;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
