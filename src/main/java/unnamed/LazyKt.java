package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class LazyKt {
    public static final LazyValue lazy(Initializer initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazyValue(initializer, null, 2, null);
    }
}
