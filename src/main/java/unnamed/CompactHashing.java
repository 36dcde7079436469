/*
 * Helpers for a hash table whose bucket array is a byte[], short[] or int[] picked by size, with
 * chains threaded through a separate int[] of entries. Buckets and links hold an entry index plus
 * one, so zero marks an empty bucket or chain end; each entry packs its hash bits above the mask
 * with the next link inside it.
 */
package unnamed;

import java.util.Objects;

public abstract class CompactHashing
{
    /**
     * Masking reads the slot as unsigned: a byte slot set to 200 is stored as -56 and reads back
     * as 200.
     */
    public static int tableGet(final Object table, final int index) {
        if (table instanceof byte[]) {
            return ((byte[])table)[index] & 0xFF;
        }
        if (table instanceof short[]) {
            return ((short[])table)[index] & 0xFFFF;
        }
        return ((int[])table)[index];
    }
    
    /**
     * Returns the removed entry's index, or -1 if none matched; with values null only keys are
     * compared.
     */
    public static int removeEntry(final Object key, final Object value, final int mask, final Object table, final int[] entries, final Object[] keys, final Object[] values) {
        final int hash = HashUtils.hash(key);
        // With mask 7, hash 0x2B picks bucket 3, and its prefix 0x28 is checked against each entry
        // before the costlier equals calls.
        final int tableIndex = hash & mask;
        int next = tableGet(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        final int hashPrefixMask = ~mask;
        final int hashPrefix = hash & hashPrefixMask;
        int previousIndex = -1;
        while (true) {
            final int entryIndex = next - 1;
            final int entry = entries[entryIndex];
            next = entry & mask;
            if ((entry & hashPrefixMask) == hashPrefix && Objects.equals(key, keys[entryIndex]) && (values == null || Objects.equals(value, values[entryIndex]))) {
                // unlink the entry: either from the table slot or from its predecessor in the chain
                if (previousIndex == -1) {
                    tableSet(table, tableIndex, next);
                }
                else {
                    // The predecessor keeps its own hash prefix and takes over the removed entry's
                    // link.
                    entries[previousIndex] = ((entries[previousIndex] & hashPrefixMask) | (next & mask));
                }
                return entryIndex;
            }
            if (next == 0) {
                return -1;
            }
            previousIndex = entryIndex;
        }
    }
    
    public static void tableSet(final Object table, final int index, final int entry) {
        if (table instanceof byte[]) {
            ((byte[])table)[index] = (byte)entry;
            return;
        }
        if (table instanceof short[]) {
            ((short[])table)[index] = (short)entry;
            return;
        }
        ((int[])table)[index] = entry;
    }
    
    /**
     * Small masks get four times the bucket count, larger ones twice: mask 15 gives 64, mask 63
     * gives 128.
     */
    public static int hashTableSize(final int mask) {
        int multiplier = 2;
        if (mask < 32) {
            multiplier = 4;
        }
        return multiplier * (mask + 1);
    }
    
    public static Object createTable(final int buckets) {
        // highestOneBit equals the argument only for powers of two, so 3 is rejected; 256 gives a
        // byte[], 512 a short[], 131072 an int[].
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        // smallest element type that can hold every entry index
        if (buckets <= 256) {
            return new byte[buckets];
        }
        if (buckets <= 65536) {
            return new short[buckets];
        }
        return new int[buckets];
    }
}
