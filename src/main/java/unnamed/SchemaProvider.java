package unnamed;

/**
 * Makes the {@link ProtoSchema} of a message class.
 */
public interface SchemaProvider {
    ProtoSchema createSchema(Class messageType);
}
