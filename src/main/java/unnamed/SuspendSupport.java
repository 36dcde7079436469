package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Gives Java callers Kotlin's coroutine-suspended marker object.
 */
public abstract class SuspendSupport {
    public static Object getSuspendedMarker() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
