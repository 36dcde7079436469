/*
 * Bundles the parts a protobuf schema needs for one message class: its type, its layout info, and
 * the factories and helper schemas for instances, lists, unknown fields, extensions and maps.
 * Every field is final and set once through newSchema.
 */
package unnamed;

/**
 * The {@link ProtoSchema} of a message class made from its {@link MessageInfo}; extensionSchema
 * is null for a proto3 message, which has no extensions.
 */
public final class FieldMessageSchema implements ProtoSchema {
    public final Class messageType;
    public final MessageInfo messageInfo;
    public final InstanceFactories instanceFactories;
    public final ListSchemas listSchemas;
    public final UnknownFieldsHandler unknownFieldSchema;
    public final ExtensionSchemaBase extensionSchema;
    public final MapSchemas mapSchemas;

    private FieldMessageSchema(Class messageType, MessageInfo messageInfo, InstanceFactories instanceFactories, ListSchemas listSchemas,
            UnknownFieldsHandler unknownFieldSchema, ExtensionSchemaBase extensionSchema, MapSchemas mapSchemas) {
        this.messageType = messageType;
        this.messageInfo = messageInfo;
        this.instanceFactories = instanceFactories;
        this.listSchemas = listSchemas;
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.mapSchemas = mapSchemas;
    }

    /**
     * The only way to build one, since the constructor is private; the arguments are stored as
     * given without checks, so a null extension schema simply stays null.
     */
    public static FieldMessageSchema newSchema(Class messageType, MessageInfo messageInfo, InstanceFactories instanceFactories, ListSchemas listSchemas,
            UnknownFieldsHandler unknownFieldSchema, ExtensionSchemaBase extensionSchema, MapSchemas mapSchemas) {
        return new FieldMessageSchema(messageType, messageInfo, instanceFactories, listSchemas, unknownFieldSchema, extensionSchema, mapSchemas);
    }
}
