/*
 * Window onto length bytes that start at offset in a shared array; indexes are relative to the
 * window. The constructor checks the range offset to offset+length against the array size.
 */
package unnamed;

public final class SubByteString extends ByteArraySequence {
    public final int offset;
    public final int length;

    public SubByteString(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteData.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // The OR is negative exactly when index < 0 or index >= length. With length 4, index 4
        // gives 4 | -1, which is negative; index 2 gives 2 | 1 = 3.
        if ((index | (length - (index + 1))) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
            } else {
                throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + length);
            }
        }
        return bytes[offset + index];
    }

    @Override
    public final byte internalByteAt(int index) {
        return bytes[offset + index];
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final int getOffsetIntoBytes() {
        return offset;
    }
}
