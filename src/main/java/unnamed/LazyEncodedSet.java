/*
 * Holds an encoded element list as raw bytes and decodes it into entries only when something needs
 * them. Methods that read entries, size, hash or iteration call parseEncoded first. That method
 * replaces the bytes with decoded entries and clears them, so later calls work from the parent's
 * state. elements, encodeTo and encodedLength use the bytes directly while they are still present,
 * avoiding a decode.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public class LazyEncodedSet extends SequenceBase
{
    /**
     * Non-null means the content is not yet decoded; parseEncoded sets it to null.
     */
    public byte[] encodedBytes;

    public LazyEncodedSet(byte[] bytes)
    {
        this.encodedBytes = bytes;
    }

    @Override
    public synchronized Enumeration elements()
    {
        if (encodedBytes != null)
        {
            // Enumerates fresh from the bytes on each call without storing decoded entries.
            return new EncodedElementEnumeration(encodedBytes);
        }
        return super.elements();
    }

    @Override
    public Asn1Primitive[] getEntries()
    {
        // Forces decoding so the parent has entries to return.
        parseEncoded();
        return super.getEntries();
    }

    // Decodes the stored bytes into entries once and drops the encoding
    public final void parseEncoded()
    {
        if (encodedBytes != null)
        {
            ElementVector v = new ElementVector();
            Enumeration en = new EncodedElementEnumeration(encodedBytes);

            while (en.hasMoreElements())
            {
                v.add((Asn1Primitive)en.nextElement());
            }

            entries = v.takeElements();

            // Clearing the bytes marks decoding as done, so later calls skip this block and
            // encodeTo stops writing the raw form.
            encodedBytes = null;
        }
    }

    @Override
    public synchronized int hashCode()
    {
        parseEncoded();
        return super.hashCode();
    }

    @Override
    public synchronized Iterator iterator()
    {
        parseEncoded();
        return super.iterator();
    }

    @Override
    public synchronized void encodeTo(Asn1OutputStream out, boolean withTag)
        throws IOException
    {
        if (encodedBytes != null)
        {
            // Writes the stored content under tag 48 without re-encoding the entries.
            out.writeEncoded(withTag, 48, encodedBytes);
        }
        else
        {
            super.getSecondEntry().encodeTo(out, withTag);
        }
    }

    @Override
    public synchronized int encodedLength()
        throws IOException
    {
        if (encodedBytes != null)
        {
            // The length is one tag byte, plus the size of the length field from
            // LengthCodec.bodyLength, plus the content bytes.
            return 1 + LengthCodec.bodyLength(encodedBytes.length) + encodedBytes.length;
        }
        return super.getSecondEntry().encodedLength();
    }

    @Override
    public synchronized int size()
    {
        parseEncoded();
        return super.size();
    }

    @Override
    public synchronized Asn1Primitive getFirstEntry()
    {
        parseEncoded();
        return super.getFirstEntry();
    }

    @Override
    public synchronized Asn1Primitive getSecondEntry()
    {
        parseEncoded();
        return super.getSecondEntry();
    }

    @Override
    public synchronized Asn1Primitive getEntry(int pos)
    {
        parseEncoded();
        return super.getEntry(pos);
    }
}
