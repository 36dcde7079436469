package unnamed;

/** What gives an {@link ExecutorDispatcher} the value its tasks work on. */
public final class w77 {
    private final Object value;

    public w77(Object value) {
        this.value = value;
    }

    public static w77 b(w77 provider) {
        return provider;
    }

    public Object d() {
        return value;
    }
}
