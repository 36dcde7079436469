/*
 * A Callable whose call method always returns null and never throws.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable<Object> {
    public final Object call() {
        return null;
    }
}
