package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A SPHINCS-256 private key and the name of the digest its trees use, as {@link KeyInfoFactory}
 * encodes it.
 */
public final class DigestKeyParameters extends AsymmetricKeyParameter {
    private final String digest;
    private final byte[] keyData;

    public DigestKeyParameters(String digest, byte[] keyData) {
        super(true);
        this.digest = digest;
        this.keyData = keyData.clone();
    }

    public String getDigest() {
        return digest;
    }

    public ASN1Encodable getKeyData() {
        return new DEROctetString(keyData);
    }
}
