/*
 * Models an ASN.1 SEQUENCE over a shared entries array. Enumeration, iteration and index access
 * read the array in place, while contents() encodes each entry in turn into a byte buffer that
 * both writing and length measuring use. Equality compares entries in order, one by one, which
 * agrees with the order-sensitive Arrays.hashCode.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An ASN.1 SEQUENCE of {@link Asn1Primitive}s, encoded (tag 48) as the encodings of its entries one
 * after the other. {@link #getFirstEntry} and {@link #getSecondEntry} give it as a plain sequence of
 * its entries (its DER and DL forms, the same here).
 */
public class SequenceBase extends Asn1Primitive {
    /**
     * The constructor stores the array it is given without copying it, and getFirstEntry and
     * getSecondEntry wrap this same array, so a change to it shows in all of them.
     */
    public Asn1Primitive[] entries;

    public SequenceBase() {
        this(new Asn1Primitive[0]);
    }

    public SequenceBase(Asn1Primitive[] entries) {
        this.entries = entries;
    }

    public Enumeration elements() {
        return new Enumeration() {
            private int position;

            @Override
            public boolean hasMoreElements() {
                return position < entries.length;
            }

            @Override
            public Object nextElement() {
                if (position >= entries.length) {
                    throw new NoSuchElementException();
                }
                return entries[position++];
            }
        };
    }

    public Asn1Primitive[] getEntries() {
        // Returns a shallow copy, so replacing elements of the result leaves this sequence
        // unchanged.
        return entries.clone();
    }

    public int size() {
        return entries.length;
    }

    public Asn1Primitive getEntry(int pos) {
        return entries[pos];
    }

    public Iterator iterator() {
        // The iterator is backed by entries, and calling remove on an Arrays.asList iterator
        // throws UnsupportedOperationException.
        return Arrays.asList((Object[]) entries).iterator();
    }

    public Asn1Primitive getFirstEntry() {
        return new SequenceBase(entries);
    }

    public Asn1Primitive getSecondEntry() {
        return new SequenceBase(entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries);
    }

    @Override
    public boolean isEqualTo(Asn1Primitive other) {
        if (!(other instanceof SequenceBase)) {
            return false;
        }
        SequenceBase that = (SequenceBase) other;
        if (size() != that.size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            // Compares entries with equals, so the two sequences must match position by position,
            // with the same length.
            if (!getEntry(i).equals(that.getEntry(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void encodeTo(Asn1OutputStream sink, boolean explicit) throws IOException {
        // Tag 48 is written together with the body built by contents(), so the sequence is
        // re-encoded on every call.
        sink.writeEncoded(explicit, 48, contents());
    }

    @Override
    public int encodedLength() throws IOException {
        int length = contents().length;
        // Encodes the whole body just to count it. For example, a 10-byte body gives 1 tag byte
        // plus LengthCodec.bodyLength(10) plus 10.
        return 1 + LengthCodec.bodyLength(length) + length;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    private byte[] contents() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Asn1OutputStream out = new Asn1OutputStream(bytes);
        for (Asn1Primitive entry : entries) {
            // Passing true writes each entry with its own tag, so the body is the run of complete
            // entry encodings.
            entry.encodeTo(out, true);
        }
        return bytes.toByteArray();
    }
}
