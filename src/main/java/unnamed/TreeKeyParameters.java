package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.xmss.XMSSParameters;

/**
 * An XMSS private key: the tree's parameters, the digest its tree uses, the index of the next
 * signature and the key's bytes, as {@link KeyInfoFactory} encodes it.
 */
public final class TreeKeyParameters extends AsymmetricKeyParameter {
    private final XMSSParameters treeParameters;
    private final String digest;
    private final int index;
    private final byte[] keyData;

    public TreeKeyParameters(XMSSParameters treeParameters, String digest, int index, byte[] keyData) {
        super(true);
        this.treeParameters = treeParameters;
        this.digest = digest;
        this.index = index;
        this.keyData = keyData.clone();
    }

    public XMSSParameters getTreeParameters() {
        return treeParameters;
    }

    public String getDigest() {
        return digest;
    }

    public int getIndex() {
        return index;
    }

    public ASN1Encodable getKeyData() {
        return new DEROctetString(keyData);
    }
}
