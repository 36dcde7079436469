package unnamed;

/**
 * The hash that {@link CompactHashing} spreads its keys by: the key's hash code, smeared so that
 * keys that differ only in their upper bits land in different buckets (0 for null).
 */
public abstract class HashUtils {
    public static int hash(Object key) {
        int hashCode = key == null ? 0 : key.hashCode();
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
