/*
 * Base for typed reads and writes through sun.misc.Unsafe. Subclasses implement each accessor on
 * an object and a long offset, using the Unsafe instance passed to the constructor.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    public final Unsafe unsafe;

    public UnsafeAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double getDouble(Object obj, long j);

    public abstract float getFloat(Object obj, long j);

    public abstract void putBoolean(Object obj, long j, boolean z);

    public abstract void putByte(Object obj, long j, byte b);

    public abstract void putDouble(Object obj, long j, double d);

    public abstract void putFloat(Object obj, long j, float f);

    public abstract boolean getBoolean(Object obj, long j);
}
