package unnamed;

public abstract class BytesUtil {
    public static byte[] fetchBytes(AlgorithmId algorithmId, EncodableValue encodableValue) {
        try {
            return getEncoded(new KeyInfo(algorithmId, encodableValue));
        } catch (Exception unused) {
            return null;
        }
    }

    public static byte[] getEncoded(KeyInfo keyInfo) {
        try {
            return keyInfo.getEncoded("");
        } catch (Exception unused) {
            return null;
        }
    }
}
