package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The {@link ProtoSchema} of each message class, made once by a {@link ProtoMessageFactory}.
 */
public final class SchemaRegistry {
    private static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private final SchemaProvider schemaProvider = new ProtoMessageFactory();
    private final ConcurrentMap<Class, ProtoSchema> schemaCache = new ConcurrentHashMap<>();

    public static SchemaRegistry getInstance() {
        return INSTANCE;
    }

    public ProtoSchema schemaFor(Class messageType) {
        return schemaCache.computeIfAbsent(messageType, schemaProvider::createSchema);
    }
}
