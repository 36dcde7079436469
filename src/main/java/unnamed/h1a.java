package unnamed;

import sun.misc.Unsafe;

public final class h1a extends n1a {

    public h1a(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double a(Object target, long offset) {
        return Double.longBitsToDouble(a.getLong(target, offset));
    }

    @Override
    public final float b(Object target, long offset) {
        return Float.intBitsToFloat(a.getInt(target, offset));
    }

    @Override
    public final void c(Object target, long offset, boolean value) {
        if (t1a.h) {
            t1a.n(target, offset, value);
        } else {
            t1a.o(target, offset, value);
        }
    }

    @Override
    public final void d(Object target, long offset, byte value) {
        if (t1a.h) {
            t1a.p(target, offset, value);
        } else {
            t1a.q(target, offset, value);
        }
    }

    @Override
    public final void e(Object target, long offset, double value) {
        a.putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void f(Object target, long offset, float value) {
        a.putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final boolean g(Object target, long offset) {
        return t1a.h ? t1a.y(target, offset) : t1a.z(target, offset);
    }
}
