package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A NewHope private key, its bytes as they are, as {@link KeyInfoFactory} encodes it.
 */
public final class RawKeyParameters extends AsymmetricKeyParameter {
    private final byte[] keyData;

    public RawKeyParameters(byte[] keyData) {
        super(true);
        this.keyData = keyData.clone();
    }

    public ASN1Encodable getKeyData() {
        return new DEROctetString(keyData);
    }
}
