package unnamed;

/**
 * An unchanging run of bytes, as a bytes field of a {@link ProtoLiteMessage} holds it.
 */
public final class ByteData {
    public static final ByteData EMPTY = new ByteData(new byte[0]);

    private final byte[] bytes;

    private ByteData(byte[] bytes) {
        this.bytes = bytes;
    }
}
