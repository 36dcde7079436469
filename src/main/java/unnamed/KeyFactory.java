package unnamed;

public abstract class KeyFactory {
    public static final PreferenceMap.FieldKey key(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey newKey(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey createKey(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey keyOf(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey keyFor(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey makeKey(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey buildKey(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey namedKey(String name) {
        Assertions.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }
}
