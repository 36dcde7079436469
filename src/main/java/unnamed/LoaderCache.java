package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The {@link ComponentLoader} of each {@link ComponentSpec}, made on its first use. */
public final class LoaderCache {
    private final Map<Object, ComponentLoader> loaders = new HashMap<>();

    public LoaderCache(ConfigHolder2 unused) {
    }

    public synchronized Object get(Object spec) {
        ComponentLoader loader = loaders.get(spec);
        if (loader == null) {
            loader = new ComponentLoader((ComponentSpec) spec);
            loaders.put(spec, loader);
        }
        return loader;
    }
}
