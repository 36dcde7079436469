/*
 * Compare-and-set helper that keeps retrying while the reference still holds the expected value,
 * and returns false once some other value is stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicHelper {
    public static boolean casWithRetry(AtomicReference atomicReference, Object obj, Object obj2) {
        do {
            if(atomicReference.compareAndSet(obj, obj2)) {
                return true;
            }
        } while (atomicReference.get() == obj);
        return false;
    }
}
