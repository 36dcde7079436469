/*
 * Reads big-endian values one after another from a window of a byte array that starts at offset
 * and spans length bytes, with position counting how far into that window reading has got. Every
 * read and skip goes through readBytes, which checks the request against the window and the
 * destination and throws FontCompressionException before copying anything. The copy constructor
 * makes a separate cursor over the same array.
 */
package unnamed;

import com.itextpdf.io.font.woff2.FontCompressionException;

public class ByteBufferReader {
    public int offset;
    public int length;
    public int position = 0;
    public byte[] buffer;

    public ByteBufferReader(byte[] buffer, int offset, int length) {
        this.offset = offset;
        this.length = length;
        this.buffer = buffer;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public int getPosition() {
        return position;
    }

    public void readBytes(byte[] dst, int dstOffset, int length) {
        // The second test restates the first without adding position and length, so a sum past the
        // int range cannot slip through; with position 10, length 5 and window 12, both tests see
        // 15 > 12.
        if (position + length > this.length || position > this.length - length)
            throw new FontCompressionException("Reading woff2 exception");

        // A null destination turns the call into a bounds-checked skip that only advances
        // position.
        if (dst != null) {
            if (dstOffset + length > dst.length || dstOffset > dst.length - length)
                throw new FontCompressionException("Reading woff2 exception");

            System.arraycopy(buffer, offset + position, dst, dstOffset, length);
        }
        position += length;
    }


    public byte readByte() {
        return ByteUtils.toByte(readUnsigned(1));
    }

    public short readShort() {
        return ByteUtils.toShort(readUnsigned(2));
    }

    public int readInt() {
        return readUnsigned(4);
    }

    // Reads size bytes as one big-endian value
    public final int readUnsigned(int size) {
        int result = 0;
        byte[] arr = new byte[size];
        readBytes(arr, 0, size);

        for (byte b : arr) {
            // Each byte, passed through ByteUtils.unsignedByte, is shifted in after the earlier
            // ones, so the first byte read ends up most significant: bytes 0x01 0x02 give 0x0102 =
            // 258.
            result = result << 8 | ByteUtils.unsignedByte(b);
        }
        return result;
    }

    public void skip(int length) {
        readBytes(null, 0, length);
    }

    public ByteBufferReader(ByteBufferReader source) {
        // Copies the cursor state, so the new reader shares the buffer array but advances its own
        // position.
        this.position = source.position;
        this.offset = source.offset;
        this.length = source.length;
        this.buffer = source.buffer;
    }
}
