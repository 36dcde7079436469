package unnamed;

/**
 * The serialized content of a PDF object as {@link ObjectHasher} computes it: two keys are equal when
 * their bytes are, so that objects of equal content are found again.
 */
public final class HashKey {
    private final byte[] serializedContent;
    private final int hash;

    public HashKey(byte[] serializedContent) {
        this.serializedContent = serializedContent;
        int h = 0;
        for (byte b : serializedContent) {
            h = h * 31 + (b & 0xff);
        }
        this.hash = h;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HashKey && hash == ((HashKey) obj).hash
                && java.util.Arrays.equals(serializedContent, ((HashKey) obj).serializedContent);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
