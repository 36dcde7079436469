package unnamed;

/**
 * A byte array and the length of the data in it, which {@link OggPageReader} reads packets into.
 */
public final class ByteArrayBuffer {
    public byte[] data;
    private int limit;

    public ByteArrayBuffer(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Empties the buffer: its data ends at 0. */
    public void reset() {
        limit = 0;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException();
        }
        this.limit = limit;
    }

    public int capacity() {
        return data.length;
    }
}
