package unnamed;

/**
 * The types of the fields of a {@link ProtoLiteMessage} on the wire, in the order that
 * {@link MapEntryWriter} writes them by.
 */
public enum FieldKind {
    DOUBLE,
    FLOAT,
    INT64,
    UINT64,
    INT32,
    FIXED64,
    FIXED32,
    BOOL,
    STRING,
    GROUP,
    MESSAGE,
    BYTES,
    UINT32,
    ENUM,
    SFIXED32,
    SFIXED64,
    SINT32,
    SINT64
}
