/*
 * OutputStream that throws away every byte written and only counts them, so getCount reports how
 * many bytes a writer produced.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    public long count = 0;

    public long getCount() {
        return count;
    }

    @Override
    public void write(int b) {
        count++;
    }

    @Override
    public void write(byte[] b) {
        count += b.length;
    }

    /**
     * The last check catches int overflow: off 1 with len Integer.MAX_VALUE wraps off + len
     * negative and slips past the length check.
     */
    @Override
    public void write(byte[] b, int off, int len) {
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }

        count += len;
    }
}
