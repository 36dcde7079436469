/*
 * Unsafe-based field accessor. Doubles and floats are read and written as their long and int bit
 * patterns, while boolean and byte access goes to t1a, which picks one of two methods by the flag
 * t1a.h.
 */
package unnamed;

import sun.misc.Unsafe;

public final class h1a extends UnsafeAccessor {

    public h1a(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(Object target, long offset) {
        // Reads eight bytes as a long and reinterprets them, matching the doubleToLongBits write
        // in putDouble.
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    @Override
    public final float getFloat(Object target, long offset) {
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        // The same t1a.h test chooses the pair that getBoolean reads with.
        if (t1a.h) {
            t1a.n(target, offset, value);
        } else {
            t1a.o(target, offset, value);
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (t1a.h) {
            t1a.p(target, offset, value);
        } else {
            t1a.q(target, offset, value);
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        unsafe.putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        return t1a.h ? t1a.y(target, offset) : t1a.z(target, offset);
    }
}
