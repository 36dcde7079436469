package unnamed;

/**
 * The entry of a map field of a {@link ProtoLiteMessage}: the types of its key and value, and
 * their defaults.
 */
public final class MapEntryDescriptor {
    public final FieldKind keyType;
    public final Object defaultKey;
    public final FieldKind valueType;
    public final Object defaultValue;

    private MapEntryDescriptor(FieldKind keyType, Object defaultKey, FieldKind valueType, Object defaultValue) {
        this.keyType = keyType;
        this.defaultKey = defaultKey;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }

    public static MapEntryDescriptor create(FieldKind keyType, Object defaultKey, FieldKind valueType, Object defaultValue) {
        return new MapEntryDescriptor(keyType, defaultKey, valueType, defaultValue);
    }
}
