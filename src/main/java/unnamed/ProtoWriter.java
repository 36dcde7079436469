/*
 * Sink for serializing a message one field at a time, with separate methods for each scalar
 * encoding, for strings and bytes, and for lists of each. Every method takes an int first that
 * identifies the field being written; most list methods also take a trailing boolean flag.
 */
package unnamed;

import java.util.List;

public interface ProtoWriter {
    void writeBool(int i, boolean z);

    void writeBoolList(int i, List<Boolean> list, boolean z);

    void writeBytes(int i, ByteData protoBytes);

    void writeBytesList(int i, List<ByteData> list, boolean z);

    void writeDouble(int i, double d);

    void writeDoubleList(int i, List<Double> list);

    void writeEnum(int i, int i2);

    void writeFixed32(int i, int i2);

    void writeFixed32List(int i, List<Integer> list, boolean z);

    void writeFixed64List(int i, List<Long> list, boolean z);

    void writeFloat(int i, float f);

    void writeFloatList(int i, List<Float> list, boolean z);

    void writeFloatListPacked(int i, List<Float> list, boolean z);

    void writeGroupEnd(int i);

    /**
     * Nested objects come with a ProtoSchema that carries their serialization, so the writer needs
     * no knowledge of the object's type.
     */
    void writeGroupField(int i, Object obj, ProtoSchema protoSchema);

    void writeInt32(int i, int i2);

    void writeInt32List(int i, List<Integer> list, boolean z);

    void writeInt64(int i, long j);

    void writeInt64Field(int i, long j);

    void writeInt64List(int i, List<Long> list, boolean z);

    void writeMarker(int i);

    void writeMessage(int i, Object obj, ProtoSchema protoSchema);

    void writeObject(int i, Object obj);

    void writeSFixed32(int i, int i2);

    void writeSFixed64(int i, long j);

    void writeSFixed64List(int i, List<Long> list, boolean z);

    void writeSInt32(int i, int i2);

    void writeSInt32List(int i, List<Integer> list, boolean z);

    void writeSInt64Field(int i, List<Long> list, boolean z);

    void writeSInt64List(int i, List<Long> list, boolean z);

    void writeString(int i, String str);

    void writeStringList(int i, List<String> list);

    void writeUInt32Field(int i, int i2);

    void writeUInt32List(int i, List<Integer> list, boolean z);

    void writeUInt64(int i, long j);

    void writeUInt64Field(int i, long j);

    void writeUInt64List(int i, List<Long> list, boolean z);
}
