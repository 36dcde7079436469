package unnamed;

/**
 * The parts that the lite {@link ProtoSchema}s share.
 */
public abstract class SchemaUtilities {
    public static final UnknownFieldsHandler DEFAULT_HANDLER = new UnknownFieldsHandler();

    public static UnknownFieldsHandler unknownFieldSchema() {
        return DEFAULT_HANDLER;
    }
}
