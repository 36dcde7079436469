/*
 * Extension schema for protocol-buffer style messages. It freezes a message's extension set,
 * merges one message-typed extension read from a FieldReader, and writes each extension entry to a
 * FieldWriter using the method that matches its declared type.
 */
package unnamed;

import java.util.Map;

public final class MapEntryWriter extends ExtensionSchemaBase {
    @Override
    public final void makeImmutable(Object prototype) {
        ((ExtendableLiteMessage) prototype).extensions.makeImmutable();
    }

    @Override
    public final void mergeMessage(FieldReader reader, Object target, ExtensionRegistry extensionRegistry, ExtensionFieldSet extensions) {
        // target is cast to GeneratedExtensionInfo; the class of its default instance picks which
        // message type the reader parses, and the parsed message is stored under that extension's
        // descriptor.
        GeneratedExtensionInfo defaultEntry = (GeneratedExtensionInfo)target;
        Object key = reader.readMessage(defaultEntry.defaultInstance.getClass(), extensionRegistry);
        extensions.setField(defaultEntry.descriptor, key);
    }

    @Override
    public final void writeEntry(FieldWriter writer, Map.Entry entry) {
        ExtensionDescriptor extension = (ExtensionDescriptor)entry.getKey();
        // Dispatch uses the type's ordinal, so the case numbers depend on the declaration order of
        // that enum; reordering it would send values to the wrong writer. Each value is cast to
        // its case's boxed type, so a mismatched value throws ClassCastException.
        switch(extension.type.ordinal()) {
            case 0 /*DOUBLE*/:
                writer.writeDouble(extension.number, (Double)entry.getValue());
                break;
            case 1 /*FLOAT*/:
                writer.writeFloat(extension.number, (Float)entry.getValue());
                break;
            case 2 /*INT64*/:
                writer.writeInt64(extension.number, (Long)entry.getValue());
                break;
            case 3 /*UINT64*/:
                writer.writeUInt64(extension.number, (Long)entry.getValue());
                break;
            case 4 /*INT32*/:
                writer.writeInt32(extension.number, (Integer)entry.getValue());
                break;
            case 5 /*FIXED64*/:
                writer.writeFixed64(extension.number, (Long)entry.getValue());
                break;
            case 6 /*FIXED32*/:
                writer.writeFixed32(extension.number, (Integer)entry.getValue());
                break;
            case 7 /*BOOL*/:
                writer.writeBool(extension.number, (Boolean)entry.getValue());
                break;
            case 8 /*STRING*/:
                writer.writeString(extension.number, (String)entry.getValue());
                break;
            case 9 /*GROUP*/:
                // Group and message values need a schema, which is looked up by the value's
                // runtime class.
                writer.writeGroup(extension.number, entry.getValue(), SchemaRegistry.getInstance().schemaFor(entry.getValue().getClass()));
                break;
            case 10 /*MESSAGE*/:
                writer.writeMessage(extension.number, entry.getValue(), SchemaRegistry.getInstance().schemaFor(entry.getValue().getClass()));
                break;
            case 11 /*BYTES*/:
                writer.writeBytes(extension.number, (ByteData)entry.getValue());
                break;
            case 12 /*UINT32*/:
                writer.writeUInt32(extension.number, (Integer)entry.getValue());
                break;
            case 13 /*ENUM*/:
                // Enum values arrive as their Integer number and go out through the int32 writer.
                writer.writeInt32(extension.number, (Integer)entry.getValue());
                break;
            case 14 /*SFIXED32*/:
                writer.writeSFixed32(extension.number, (Integer)entry.getValue());
                break;
            case 15 /*SFIXED64*/:
                writer.writeSFixed64(extension.number, (Long)entry.getValue());
                break;
            case 16 /*SINT32*/:
                writer.writeSInt32(extension.number, (Integer)entry.getValue());
                break;
            case 17 /*SINT64*/:
                writer.writeSInt64(extension.number, (Long)entry.getValue());
                break;
            default:
                // Ordinals above 17 write nothing.
                break;
        }
    }
}
