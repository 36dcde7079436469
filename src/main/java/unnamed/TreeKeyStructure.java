package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

/**
 * The private key structure of an XMSS key as {@link KeyInfoFactory} encodes it: the sequence of the
 * index of the next signature and the key's data.
 */
public final class TreeKeyStructure extends ASN1Object {
    private final long index;
    private final ASN1Encodable keyData;

    public TreeKeyStructure(long index, ASN1Encodable keyData) {
        this.index = index;
        this.keyData = keyData;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(new ASN1Integer(index));
        vector.add(keyData);
        return new DERSequence(vector);
    }
}
