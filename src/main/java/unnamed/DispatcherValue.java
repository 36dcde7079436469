package unnamed;

/** What gives an {@link ExecutorDispatcher} the value its tasks work on. */
public final class DispatcherValue {
    private final Object value;

    public DispatcherValue(Object value) {
        this.value = value;
    }

    public static DispatcherValue b(DispatcherValue provider) {
        return provider;
    }

    public Object d() {
        return value;
    }
}
