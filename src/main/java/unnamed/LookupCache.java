package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The {@link TypeHandle} of each {@link TypeKey}, made on its first use ({@link TypeRegistry}). */
public final class LookupCache {
    private final Map<Object, TypeHandle> handles = new HashMap<>();

    public LookupCache(ConfigHolder2 unused) {
    }

    public synchronized Object get(Object key) {
        TypeHandle handle = handles.get(key);
        if (handle == null) {
            handle = new TypeHandle((TypeKey) key);
            handles.put(key, handle);
        }
        return handle;
    }
}
