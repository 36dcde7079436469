package unnamed;

/**
 * Unsigned byte helpers of {@link ByteBufferReader}: the low 8 or 16 bits of an int as a byte or
 * short, and a byte's unsigned value.
 */
public abstract class ByteUtils {
    public static byte toByte(int value) {
        return (byte) value;
    }

    public static short toShort(int value) {
        return (short) value;
    }

    public static int unsignedByte(byte value) {
        return value & 0xFF;
    }
}
