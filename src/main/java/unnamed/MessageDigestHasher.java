/*
 * Adapts a MessageDigest to Guava's Hasher. Every put method turns its value into bytes and passes
 * them through update into the digest, so the order of calls decides the hash. Numbers and chars
 * go in little-endian, cut to their own width. hash() finishes the digest once and keeps only its
 * first bytes bytes. After that, every update or hash call fails its state check.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * A {@link Hasher} that feeds a {@link MessageDigest} and gives its first {@code bytes} bytes; it
 * can give its hash once.
 */
public final class MessageDigestHasher implements Hasher {
    private final MessageDigest digest;
    private final int bytes;
    /**
     * Set by hash(); once true, every update path and hash itself throw IllegalStateException.
     */
    private boolean done;

    /** The third argument is the marker that the pieces pass as null. */
    public MessageDigestHasher(MessageDigest digest, int bytes, Object marker) {
        this.digest = digest;
        this.bytes = bytes;
    }

    private Hasher update(byte[] input, int offset, int length) {
        // Checked before the digest is touched, so a reused hasher fails without changing digest
        // state.
        Preconditions.checkState(!done, "Cannot re-use a Hasher after calling hash() on it");
        digest.update(input, offset, length);
        return this;
    }

    private Hasher update(ByteBuffer buffer) {
        Preconditions.checkState(!done, "Cannot re-use a Hasher after calling hash() on it");
        digest.update(buffer);
        return this;
    }

    private Hasher updateNumber(long value, int size) {
        // Writes the value little-endian into eight bytes and feeds only the low size bytes. For
        // example, putInt(1) feeds 01 00 00 00, and putShort feeds two bytes.
        return update(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array(), 0, size);
    }

    @Override
    public Hasher putByte(byte b) {
        return update(new byte[] {b}, 0, 1);
    }

    @Override
    public Hasher putBytes(byte[] input) {
        return update(input, 0, input.length);
    }

    @Override
    public Hasher putBytes(byte[] input, int offset, int length) {
        // Throws IndexOutOfBoundsException unless 0 <= offset <= offset + length <= input.length.
        Preconditions.checkPositionIndexes(offset, offset + length, input.length);
        return update(input, offset, length);
    }

    @Override
    public Hasher putBytes(ByteBuffer buffer) {
        return update(buffer);
    }

    @Override
    public Hasher putShort(short s) {
        return updateNumber(s, 2);
    }

    @Override
    public Hasher putInt(int i) {
        return updateNumber(i, 4);
    }

    @Override
    public Hasher putLong(long l) {
        return updateNumber(l, 8);
    }

    @Override
    public Hasher putFloat(float f) {
        // Raw bits keep each NaN bit pattern distinct instead of folding all NaNs into one.
        return putInt(Float.floatToRawIntBits(f));
    }

    @Override
    public Hasher putDouble(double d) {
        return putLong(Double.doubleToRawLongBits(d));
    }

    @Override
    public Hasher putBoolean(boolean b) {
        return putByte(b ? (byte) 1 : (byte) 0);
    }

    @Override
    public Hasher putChar(char c) {
        // Each char goes in as two little-endian bytes, with no charset encoding.
        return updateNumber(c, 2);
    }

    @Override
    public Hasher putUnencodedChars(CharSequence charSequence) {
        // No length is written, so "ab" fed once hashes the same as "a" then "b".
        for (int i = 0; i < charSequence.length(); i++) {
            putChar(charSequence.charAt(i));
        }
        return this;
    }

    @Override
    public Hasher putString(CharSequence charSequence, Charset charset) {
        // Unlike putUnencodedChars, this encodes with the charset, so the same text hashes
        // differently under different charsets.
        return putBytes(charSequence.toString().getBytes(charset));
    }

    @Override
    public <T> Hasher putObject(T instance, Funnel<? super T> funnel) {
        // The funnel writes the object's fields back through this hasher's put methods.
        funnel.funnel(instance, this);
        return this;
    }

    @Override
    public HashCode hash() {
        Preconditions.checkState(!done, "Cannot re-use a Hasher after calling hash() on it");
        done = true;
        byte[] result = digest.digest();
        // Keeps the first bytes bytes of the digest. For example, a 32-byte SHA-256 result with
        // bytes 16 becomes its first 16 bytes; the array is copied only when the lengths differ.
        return HashCode.fromBytes(bytes == result.length ? result : Arrays.copyOf(result, bytes));
    }
}
