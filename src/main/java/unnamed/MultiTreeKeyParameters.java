package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

/**
 * An XMSS^MT private key: the tree's parameters, the digest its trees use, the index of the next
 * signature and the key's bytes, as {@link KeyInfoFactory} encodes it.
 */
public final class MultiTreeKeyParameters extends AsymmetricKeyParameter {
    private final XMSSMTParameters treeParameters;
    private final String digest;
    private final long index;
    private final byte[] keyData;

    public MultiTreeKeyParameters(XMSSMTParameters treeParameters, String digest, long index, byte[] keyData) {
        super(true);
        this.treeParameters = treeParameters;
        this.digest = digest;
        this.index = index;
        this.keyData = keyData.clone();
    }

    public XMSSMTParameters getTreeParameters() {
        return treeParameters;
    }

    public String getDigest() {
        return digest;
    }

    public long getIndex() {
        return index;
    }

    public ASN1Encodable getKeyData() {
        return new DEROctetString(keyData);
    }
}
