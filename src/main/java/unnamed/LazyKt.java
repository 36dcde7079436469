package unnamed;

public abstract class LazyKt {
    public static final LazyValue lazy(Initializer initializer) {
        Assertions.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazyValue(initializer, null, 2, null);
    }
}
