/*
 * Holds the three pieces a message set's schema works from: the handler of unknown fields, the
 * extension schema and the default instance. The fields are public and final, and are set once.
 */
package unnamed;

/**
 * The {@link ProtoSchema} of a message set, a message that holds nothing but extensions.
 */
public final class MessageSetSchema implements ProtoSchema {
    public final UnknownFieldsHandler unknownFieldSchema;
    public final ExtensionSchemaBase extensionSchema;
    public final ProtoLiteMessage defaultInstance;

    private MessageSetSchema(UnknownFieldsHandler unknownFieldSchema, ExtensionSchemaBase extensionSchema, ProtoLiteMessage defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    /**
     * The only way to get an instance, because the constructor is private; it stores its arguments
     * unchecked.
     */
    public static MessageSetSchema newSchema(UnknownFieldsHandler unknownFieldSchema, ExtensionSchemaBase extensionSchema, ProtoLiteMessage defaultInstance) {
        return new MessageSetSchema(unknownFieldSchema, extensionSchema, defaultInstance);
    }
}
