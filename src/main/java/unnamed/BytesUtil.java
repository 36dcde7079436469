/*
 * Builds a PrivateKeyInfo from an algorithm identifier and key value and encodes it, turning every
 * failure into a null result instead of an exception.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public abstract class BytesUtil {
    public static byte[] fetchBytes(AlgorithmIdentifier algorithmId, ASN1Encodable encodableValue) {
        try {
            // Null here covers both a failed PrivateKeyInfo construction and a failed encoding, so
            // callers cannot tell them apart.
            return getEncoded(new PrivateKeyInfo(algorithmId, encodableValue));
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] getEncoded(PrivateKeyInfo keyInfo) {
        try {
            return keyInfo.getEncoded("");
        } catch (Exception unused) {
            return null;
        }
    }
}
