package unnamed;

/**
 * A run of bytes held in an array, read from its start; {@link SubByteString} bounds it to a length.
 */
public class ByteArraySequence {
    public final byte[] bytes;

    public ByteArraySequence(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    public byte internalByteAt(int index) {
        return bytes[index];
    }

    public int size() {
        return bytes.length;
    }

    public int getOffsetIntoBytes() {
        return 0;
    }
}
