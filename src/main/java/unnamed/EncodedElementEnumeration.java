package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Reads the DER-encoded entries of a sequence one at a time: a nested sequence (tag 48) as a
 * {@link LazyEncodedSet} that is parsed when it is used, any other entry as its tag and contents,
 * which it encodes again as read.
 */
public final class EncodedElementEnumeration implements Enumeration {
    private final byte[] encoded;
    private int position;

    public EncodedElementEnumeration(byte[] encoded) {
        this.encoded = encoded;
    }

    @Override
    public boolean hasMoreElements() {
        return position < encoded.length;
    }

    @Override
    public Object nextElement() {
        if (position >= encoded.length) {
            throw new NoSuchElementException();
        }
        int tag = encoded[position++] & 0xFF;
        int length = encoded[position++] & 0xFF;
        if (length > 127) {
            int count = length & 0x7F;
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | (encoded[position++] & 0xFF);
            }
        }
        if (length < 0 || length > encoded.length - position) {
            throw new IllegalStateException("corrupted sequence: entry runs past its end");
        }
        byte[] contents = new byte[length];
        System.arraycopy(encoded, position, contents, 0, length);
        position += length;
        if (tag == 48) {
            return new LazyEncodedSet(contents);
        }
        return new TaggedEntry(tag, contents);
    }

    /** An entry of a tag that nothing here reads further. */
    static final class TaggedEntry extends Asn1Primitive {
        final int tag;
        final byte[] contents;

        TaggedEntry(int tag, byte[] contents) {
            this.tag = tag;
            this.contents = contents;
        }

        @Override
        public boolean isEqualTo(Asn1Primitive other) {
            return other instanceof TaggedEntry && tag == ((TaggedEntry) other).tag
                    && java.util.Arrays.equals(contents, ((TaggedEntry) other).contents);
        }

        @Override
        public void encodeTo(Asn1OutputStream sink, boolean explicit) throws IOException {
            sink.writeEncoded(explicit, tag, contents);
        }

        @Override
        public int encodedLength() {
            return 1 + LengthCodec.bodyLength(contents.length) + contents.length;
        }

        @Override
        public boolean isConstructed() {
            return (tag & 0x20) != 0;
        }

        @Override
        public int hashCode() {
            return tag ^ java.util.Arrays.hashCode(contents);
        }
    }
}
