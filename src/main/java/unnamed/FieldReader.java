package unnamed;

/**
 * Reads the fields of a {@link ProtoLiteMessage} from the wire.
 */
public interface FieldReader {
    Object readMessage(Class messageType, ExtensionRegistry extensionRegistry);
}
