package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
    public final long expectedLength;
    public final boolean enforceLength;

    public long totalBytesRead;

    public FixedLengthSource(Source delegate, long expectedLength, boolean enforceLength) {
        Intrinsics.checkNotNull(delegate, "delegate");
        super(delegate);
        this.expectedLength = expectedLength;
        this.enforceLength = enforceLength;
    }

    // Truncates the buffer so that only its first newSize bytes remain.
    public final void copyBufferedBytes(Buffer2 buffer, long newSize) {
        Buffer2 scratch = new Buffer2();
        scratch.writeAll(buffer);
        buffer.write(scratch, newSize);
        scratch.clear();
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        Intrinsics.checkNotNull(sink, "sink");
        if (totalBytesRead > expectedLength) {
            byteCount = 0;
        } else if (enforceLength) {
            long expected = expectedLength;
            long total = totalBytesRead;
            if (expected - total == 0) {
                return -1;
            }
            byteCount = Math.min(byteCount, expected - total);
        }
        long read = super.read(sink, byteCount);
        if (read != -1) {
            totalBytesRead += read;
        }
        long totalAfter = totalBytesRead;
        long expectedAfter = expectedLength;
        if ((totalAfter < expectedAfter && read == -1) || totalAfter > expectedAfter) {
            if (read > 0 && totalAfter > expectedAfter) {
                copyBufferedBytes(sink, sink.size() - (totalBytesRead - expectedLength));
            }
            throw sneakyThrow(new IOException("expected " + expectedLength + " bytes but got " + totalBytesRead));
        }
        return read;
    }

    // read() declares no checked exceptions, so the IOException is thrown unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
