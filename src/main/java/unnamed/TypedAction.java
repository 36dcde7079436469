package unnamed;

/** An action for a {@link Dispatcher}: a payload and the number of its kind. */
public final class TypedAction {
    public final Object payload;
    public final int type;

    public TypedAction(Object payload, int type) {
        this.payload = payload;
        this.type = type;
    }
}
