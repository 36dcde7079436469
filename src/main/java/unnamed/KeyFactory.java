package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class KeyFactory {
    public static final PreferenceMap.FieldKey key(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey newKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey createKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey keyOf(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey keyFor(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey makeKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey buildKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }

    public static final PreferenceMap.FieldKey namedKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new PreferenceMap.FieldKey(name);
    }
}
