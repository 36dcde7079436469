/*
 * Takes a message's field values one call at a time, each tagged with its field number. There is
 * one method per protobuf scalar type, so the plain, unsigned, zigzag (sint) and fixed-width forms
 * of the same Java int or long stay apart. writeGroup and writeMessage also take the nested
 * value's ProtoSchema, which covers that value's own fields, and writeBytes takes the bytes as a
 * ByteData.
 */
package unnamed;

/**
 * Writes the fields of a {@link ProtoLiteMessage} to the wire, each by its field number.
 */
public interface FieldWriter {
    void writeDouble(int fieldNumber, double value);

    void writeFloat(int fieldNumber, float value);

    void writeInt64(int fieldNumber, long value);

    void writeUInt64(int fieldNumber, long value);

    void writeInt32(int fieldNumber, int value);

    void writeFixed64(int fieldNumber, long value);

    void writeFixed32(int fieldNumber, int value);

    void writeBool(int fieldNumber, boolean value);

    void writeString(int fieldNumber, String value);

    void writeGroup(int fieldNumber, Object value, ProtoSchema schema);

    void writeMessage(int fieldNumber, Object value, ProtoSchema schema);

    void writeBytes(int fieldNumber, ByteData value);

    void writeUInt32(int fieldNumber, int value);

    void writeSFixed32(int fieldNumber, int value);

    void writeSFixed64(int fieldNumber, long value);

    void writeSInt32(int fieldNumber, int value);

    void writeSInt64(int fieldNumber, long value);
}
