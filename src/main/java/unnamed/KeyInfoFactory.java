package unnamed;

import java.io.IOException;

public abstract class KeyInfoFactory {
    public static KeyInfo createPrivateKeyInfo(KeyParameters privateKey) throws IOException {
        AlgorithmId algorithmId;
        if (privateKey instanceof LookupKeyParameters) {
            LookupKeyParameters params = (LookupKeyParameters)privateKey;
            algorithmId = KeyAlgorithmLookup.lookupAlgorithmId(params.getAlgorithmCode());

            return new KeyInfo(algorithmId, params.getKeyData());
        }
        else if (privateKey instanceof DigestKeyParameters) {
            DigestKeyParameters params = (DigestKeyParameters)privateKey;
            DigestKeyParams keyParams = new DigestKeyParams(KeyAlgorithmLookup.lookupDigestId(params.getDigest()));
            algorithmId = new AlgorithmId(KeyAlgorithmOids.DIGEST_KEY, keyParams);

            return new KeyInfo(algorithmId, params.getKeyData());
        }
        else if (privateKey instanceof RawKeyParameters) {
            RawKeyParameters params = (RawKeyParameters)privateKey;
            algorithmId = new AlgorithmId(KeyAlgorithmOids.RAW_KEY);

            return new KeyInfo(algorithmId, params.getKeyData());
        }
        else if (privateKey instanceof TreeKeyParameters) {
            TreeKeyParameters params = (TreeKeyParameters)privateKey;
            TreeKeyParams keyParams = new TreeKeyParams(params.getTreeParameters().getHeight(), KeyAlgorithmLookup.lookupTreeDigestId(params.getDigest()));
            algorithmId = new AlgorithmId(KeyAlgorithmOids.TREE_KEY, keyParams);

            return new KeyInfo(algorithmId, new TreeKeyStructure(params.getIndex(), params.getKeyData()));
        }
        else if (privateKey instanceof MultiTreeKeyParameters) {
            MultiTreeKeyParameters params = (MultiTreeKeyParameters)privateKey;
            MultiTreeKeyParams keyParams = new MultiTreeKeyParams(params.getTreeParameters().getHeight(), params.getTreeParameters().getLayers(), KeyAlgorithmLookup.lookupTreeDigestId(params.getDigest()));

            algorithmId = new AlgorithmId(KeyAlgorithmOids.MULTI_TREE_KEY, keyParams);

            return new KeyInfo(algorithmId, new MultiTreeKeyStructure(params.getIndex(), params.getKeyData()));
        }
        else {
            throw new IOException("key parameters not recognized");
        }
    }
}
