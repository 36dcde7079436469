package unnamed;

import java.io.IOException;

/**
 * The base of the ASN.1 values that the pieces encode (as {@link OctetStringValue}): two values are
 * equal when {@link #isEqualTo} says so, and each writes itself to an {@link Asn1OutputStream}.
 */
public abstract class Asn1Primitive {
    public abstract boolean isEqualTo(Asn1Primitive other);

    public abstract void encodeTo(Asn1OutputStream sink, boolean explicit) throws IOException;

    public abstract int encodedLength() throws IOException;

    public abstract boolean isConstructed();

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof Asn1Primitive && isEqualTo((Asn1Primitive) other));
    }
}
