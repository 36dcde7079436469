/*
 * Represents a primitive string value as its own copy of the bytes, encoded with tag 25 and shown
 * as text by converting those bytes with Bouncy Castle's Strings.
 */
package unnamed;

import java.io.IOException;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

public class DerOctetString extends Asn1Primitive implements Asn1String {
    public final byte[] bytes;

    /**
     * basic constructor - byte encoded string.
     */
    public DerOctetString(byte[] bytes)
    {
        // Arrays.clone copies the array, so later changes to the caller's array do not reach this
        // value.
        this.bytes = Arrays.clone(bytes);
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }

    @Override
    public int encodedLength()
    {
        // One tag byte, then the length field sized by LengthCodec, then the content; 5 bytes give
        // 1 + bodyLength(5) + 5.
        return LengthCodec.bodyLength(bytes.length) + 1 + bytes.length;
    }

    @Override
    public void encodeTo(Asn1OutputStream out, boolean withTag) throws IOException
    {
        out.writeEncoded(withTag, 25, bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(bytes);
    }

    @Override
    public boolean isEqualTo(Asn1Primitive other)
    {
        // Only another DerOctetString with the same bytes matches, and hashCode is built from the
        // same bytes, so equal values hash alike.
        if (!(other instanceof DerOctetString))
        {
            return false;
        }

        DerOctetString that = (DerOctetString)other;

        return Arrays.areEqual(this.bytes, that.bytes);
    }

    @Override
    public String toDisplayString()
    {
        return Strings.fromByteArray(bytes);
    }
}
