/*
 * Decodes ZigZag-encoded integers, mapping even codes to non-negative values and odd codes to
 * negative values, so 4 gives 2 and 3 gives -2.
 */
package unnamed;

public abstract class ZigZag {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public ZigZag(ZigZagMarker rootPaddingView) {
    }

    public static int decodeZigZag32(int n) {
        return n >>> 1 ^ -(n & 1);
    }

    public static long decodeZigZag64(long n) {
        return n >>> 1 ^ -(n & 1L);
    }
}
