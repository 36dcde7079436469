package unnamed;

/** The one handle of a type in {@link TypeRegistry}. */
public final class TypeHandle {
    public final TypeKey key;

    public TypeHandle(TypeKey key) {
        this.key = key;
    }
}
