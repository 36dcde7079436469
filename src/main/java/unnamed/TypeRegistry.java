/*
 * Both lookups lock on the class, so the cache is checked and created without a race and lookups
 * run one at a time. lookupTypeByName parses and normalizes the name into a TypeKey, then calls
 * lookupType while still holding the reentrant lock.
 */
package unnamed;

/**
 * Looks up type handles through a lazily created shared cache.
 */
public abstract class TypeRegistry {

    public static LookupCache cache = null;

    public static synchronized TypeHandle lookupType(TypeKey className) {

        if (cache == null) {
            cache = new LookupCache(null);
        }
        return (TypeHandle) cache.get(className);
    }

    public static synchronized TypeHandle lookupTypeByName(String className) {
        TypeKey type = TypeKey.parse(className);
        return lookupType(type.normalize());
    }

}
