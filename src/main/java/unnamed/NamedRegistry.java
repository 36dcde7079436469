package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The instances that a deserialized {@link NamedSerializable} resolves to, by name. The pieces
 * only look names up.
 */
public abstract class NamedRegistry {
    public static final Map<String, Object> instances = new ConcurrentHashMap<>();

    public static Object lookup(String name) {
        return instances.get(name);
    }
}
