package unnamed;

import java.nio.ByteOrder;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import sun.misc.Unsafe;

/**
 * Byte and boolean access through {@link Unsafe} on platforms that only read and write whole ints:
 * the byte is found in its int by the platform's byte order ({@link #h} when big-endian).
 */
public final class t1a {
    public static final Unsafe UNSAFE = findUnsafe();
    public static final boolean h = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

    private t1a() {
    }

    private static Unsafe findUnsafe() {
        try {
            return (Unsafe) AccessController.doPrivileged(new UnsafeFinder());
        } catch (PrivilegedActionException | RuntimeException e) {
            return null;
        }
    }

    private static byte getByte(Object target, long offset, int shift) {
        return (byte) ((UNSAFE.getInt(target, offset & ~3L) >>> shift) & 0xFF);
    }

    private static void putByte(Object target, long offset, byte value, int shift) {
        int word = UNSAFE.getInt(target, offset & ~3L);
        UNSAFE.putInt(target, offset & ~3L, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }

    /** putBoolean, big-endian. */
    public static void n(Object target, long offset, boolean value) {
        p(target, offset, value ? (byte) 1 : (byte) 0);
    }

    /** putBoolean, little-endian. */
    public static void o(Object target, long offset, boolean value) {
        q(target, offset, value ? (byte) 1 : (byte) 0);
    }

    /** putByte, big-endian. */
    public static void p(Object target, long offset, byte value) {
        putByte(target, offset, value, ((~(int) offset) & 3) << 3);
    }

    /** putByte, little-endian. */
    public static void q(Object target, long offset, byte value) {
        putByte(target, offset, value, ((int) offset & 3) << 3);
    }

    /** getBoolean, big-endian. */
    public static boolean y(Object target, long offset) {
        return getByte(target, offset, ((~(int) offset) & 3) << 3) != 0;
    }

    /** getBoolean, little-endian. */
    public static boolean z(Object target, long offset) {
        return getByte(target, offset, ((int) offset & 3) << 3) != 0;
    }
}
