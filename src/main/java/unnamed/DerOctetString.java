package unnamed;

import java.io.IOException;

public class DerOctetString extends AsnPrimitive implements AsnString {
    public final byte[] bytes;

    /**
     * basic constructor - byte encoded string.
     */
    public DerOctetString(byte[] bytes)
    {
        this.bytes = ByteArrays.cloneArray(bytes);
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }

    @Override
    public int encodedLength()
    {
        return LengthCodec.encodedLengthSize(bytes.length) + 1 + bytes.length;
    }

    @Override
    public void encode(AsnOutputStream out, boolean withTag) throws IOException
    {
        out.writeEncoded(withTag, 25, bytes);
    }

    @Override
    public int hashCode()
    {
        return ByteArrays.hashOf(bytes);
    }

    @Override
    public boolean contentEquals(AsnPrimitive other)
    {
        if (!(other instanceof DerOctetString))
        {
            return false;
        }

        DerOctetString that = (DerOctetString)other;

        return ByteArrays.areEqual(this.bytes, that.bytes);
    }

    @Override
    public String getString()
    {
        return TextBytes.fromBytes(bytes);
    }
}
