/*
 * Singleton that fixes which coroutine dispatchers callers use: Default for primary work and IO as
 * the fallback, both captured once at class load.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class Providers {
    public static final Providers INSTANCE = new Providers();
    public static final CoroutineDispatcher primaryContext = Dispatchers.getDefault();
    public static final CoroutineDispatcher secondaryContext = Dispatchers.getUnconfined();
    public static final CoroutineDispatcher fallbackContext = Dispatchers.getIO();

    public static final CoroutineDispatcher getPrimaryContext() {
        return primaryContext;
    }

    public static final CoroutineDispatcher getFallbackContext() {
        return fallbackContext;
    }

    /**
     * Main is looked up on every call rather than stored, so class initialization never touches
     * it.
     */
    public static final MainCoroutineDispatcher getDefaultReporter() {
        return Dispatchers.getMain();
    }
}
