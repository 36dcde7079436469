/*
 * Static helpers: a padding size chosen by type, a sum of a byte range read as big-endian 32-bit
 * words, and two small value types. The sum uses plain int addition, so it wraps silently on
 * overflow.
 */
package unnamed;

public abstract class WordChecksum {

    /**
     * Only types 65536 and 131072 get padding: 131072 with pcr 2 gives 12 + 8 + 12 = 32, 65536
     * with pcr 2 gives 8 + 12 = 20, and any other type gives 0.
     */
    public static int paddingFor(int initialType, int pcr) {
        int i = 0;
        if (initialType == 131072) {
            i = 12;
        }
        return (initialType == 65536 || initialType == 131072) ? i + (4 * pcr) + 12 : i;
    }

    // Sums the data as big-endian 32-bit words; a trailing partial word is zero-padded.
    public static int sumBigEndianWords(byte[] bArr, int off, int i) {
        int sum = 0;
        // Masking with -4 rounds the length down to a whole number of words, so a length of 7
        // leaves 4 for the loop.
        int i2 = i & -4;
        for (int i4 = 0; i4 < i2; i4 += 4) {
            sum += Byte.toUnsignedInt(bArr[off + i4]) << 24 | Byte.toUnsignedInt(bArr[1 + off + i4]) << 16 | Byte.toUnsignedInt(bArr[2 + off + i4]) << 8 | Byte.toUnsignedInt(bArr[3 + off + i4]);
        }
        if (i != i2) {
            int i5 = 0;
            while (i2 < i) {
                // A byte's position in its word, i2 & 3, picks shift 24, 16 or 8, so trailing
                // bytes fill the high end first.
                i5 |= Byte.toUnsignedInt(bArr[off + i2]) << (24 - (i2 & 3) * 8);
                i2++;
            }
            sum += i5;
        }
        return sum;
    }

    public static class IntRange {
        public boolean inclusive;
        public int end;
        public int start;

        public IntRange(int start, int end, boolean inclusive) {
            this.start = start;
            this.end = end;
            this.inclusive = inclusive;
        }
    }

    /**
     * Items are ordered by key alone; equal keys compare as 0, whatever their coordinates or
     * sizes.
     */
    public static class RankedItem implements Comparable<RankedItem> {
        public int key;
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int width;
        public int height;

        public int compareTo(RankedItem rankedItem) {
            return compareKey(rankedItem);
        }

        public int compareKey(RankedItem rankedItem) {
            return Integer.compare(this.key, rankedItem.key);
        }
    }
}
