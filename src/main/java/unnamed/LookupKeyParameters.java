package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A private key whose algorithm is named by a code (its security category), as
 * {@link KeyInfoFactory} encodes it.
 */
public final class LookupKeyParameters extends AsymmetricKeyParameter {
    private final int algorithmCode;
    private final byte[] keyData;

    public LookupKeyParameters(int algorithmCode, byte[] keyData) {
        super(true);
        this.algorithmCode = algorithmCode;
        this.keyData = keyData.clone();
    }

    public int getAlgorithmCode() {
        return algorithmCode;
    }

    public ASN1Encodable getKeyData() {
        return new DEROctetString(keyData);
    }
}
