package unnamed;

/**
 * The size of an ASN.1 definite length in DER form.
 */
public abstract class LengthCodec {
    /** How many bytes a DER length of {@code length} takes: one below 128, else one more than its bytes. */
    public static int bodyLength(int length) {
        int count = 1;
        if (length > 127) {
            int size = 1;
            int value = length;
            while ((value >>>= 8) != 0) {
                size++;
            }
            count += size;
        }
        return count;
    }
}
