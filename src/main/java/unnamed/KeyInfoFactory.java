/*
 * Turns a post-quantum private key parameter object into a PKCS#8 PrivateKeyInfo. Each branch
 * picks the algorithm identifier for its parameter type and builds it from values on the key.
 * Lookup keys get their identifier from an algorithm code. Digest keys become SPHINCS-256 with a
 * digest id, and raw keys become NewHope with no parameters. Tree keys become XMSS and multi-tree
 * keys become XMSS^MT. The two tree kinds wrap the key data together with the current index. Any
 * other parameter type is rejected with IOException.
 */
package unnamed;

import java.io.IOException;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.asn1.SPHINCS256KeyParams;
import org.bouncycastle.pqc.asn1.XMSSKeyParams;
import org.bouncycastle.pqc.asn1.XMSSMTKeyParams;

public abstract class KeyInfoFactory {
    public static PrivateKeyInfo createPrivateKeyInfo(AsymmetricKeyParameter privateKey) throws IOException {
        AlgorithmIdentifier algorithmId;
        if (privateKey instanceof LookupKeyParameters) {
            LookupKeyParameters params = (LookupKeyParameters)privateKey;
            algorithmId = KeyAlgorithmLookup.lookupAlgorithmId(params.getAlgorithmCode());

            return new PrivateKeyInfo(algorithmId, params.getKeyData());
        }
        else if (privateKey instanceof DigestKeyParameters) {
            DigestKeyParameters params = (DigestKeyParameters)privateKey;
            // The digest is translated to an identifier through the lookup and wrapped as the
            // SPHINCS-256 parameters.
            SPHINCS256KeyParams keyParams = new SPHINCS256KeyParams(KeyAlgorithmLookup.lookupDigestId(params.getDigest()));
            algorithmId = new AlgorithmIdentifier(PQCObjectIdentifiers.sphincs256, keyParams);

            return new PrivateKeyInfo(algorithmId, params.getKeyData());
        }
        else if (privateKey instanceof RawKeyParameters) {
            RawKeyParameters params = (RawKeyParameters)privateKey;
            algorithmId = new AlgorithmIdentifier(PQCObjectIdentifiers.newHope);

            return new PrivateKeyInfo(algorithmId, params.getKeyData());
        }
        else if (privateKey instanceof TreeKeyParameters) {
            TreeKeyParameters params = (TreeKeyParameters)privateKey;
            // XMSS parameters carry the tree height and the digest identifier.
            XMSSKeyParams keyParams = new XMSSKeyParams(params.getTreeParameters().getHeight(), KeyAlgorithmLookup.lookupTreeDigestId(params.getDigest()));
            algorithmId = new AlgorithmIdentifier(PQCObjectIdentifiers.xmss, keyParams);

            // The index is stored with the key data because it records the key's current position.
            return new PrivateKeyInfo(algorithmId, new TreeKeyStructure(params.getIndex(), params.getKeyData()));
        }
        else if (privateKey instanceof MultiTreeKeyParameters) {
            MultiTreeKeyParameters params = (MultiTreeKeyParameters)privateKey;
            // XMSS^MT adds the number of layers to the height and digest.
            XMSSMTKeyParams keyParams = new XMSSMTKeyParams(params.getTreeParameters().getHeight(), params.getTreeParameters().getLayers(), KeyAlgorithmLookup.lookupTreeDigestId(params.getDigest()));

            algorithmId = new AlgorithmIdentifier(PQCObjectIdentifiers.xmss_mt, keyParams);

            return new PrivateKeyInfo(algorithmId, new MultiTreeKeyStructure(params.getIndex(), params.getKeyData()));
        }
        else {
            throw new IOException("key parameters not recognized");
        }
    }
}
