package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Action responsible for obtaining an instance of {@link Unsafe}.
 */
public final class UnsafeInstanceFinder implements PrivilegedExceptionAction {
    /**
     * Obtain an instance of {@link Unsafe}.
     *
     * @return The current instance of {@link Unsafe}, or null if no field holds one.
     */
    @Override
    public final Object run() throws IllegalAccessException {
        for (Field f : Unsafe.class.getDeclaredFields()) {
            f.setAccessible(true);
            Object x = f.get(null);
            if (Unsafe.class.isInstance(x)) {
                return Unsafe.class.cast(x);
            }
        }

        return null;
    }
}
