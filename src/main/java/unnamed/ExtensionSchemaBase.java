package unnamed;

import java.util.Map;

/**
 * Reads, writes and freezes the extensions of the extendable {@link ProtoLiteMessage}s;
 * {@link MapEntryWriter} is the one for lite messages.
 */
public abstract class ExtensionSchemaBase {
    public abstract void makeImmutable(Object prototype);

    public abstract void mergeMessage(FieldReader reader, Object target, ExtensionRegistry extensionRegistry, ExtensionFieldSet extensions);

    public abstract void writeEntry(FieldWriter writer, Map.Entry entry);
}
