/*
 * Holds a string-keyed map of ValueMessage entries. The shared default instance is registered when
 * the class loads, dynamicMethod hands the protobuf lite runtime the pieces it asks for by number,
 * and putField is how a builder changes the map.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message of named {@link ValueMessage}s (a map field, whose entries MessageDescriptors
 * describes), that {@link FieldSetter} changes through its builder.
 */
public final class FieldsMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final FieldsMessage DEFAULT_INSTANCE = new FieldsMessage();
    /**
     * Starts as the shared immutable empty map, so changes must replace the map rather than write
     * into it.
     */
    private Map fields = Collections.emptyMap();

    static {
        ProtoLiteMessage.registerDefaultInstance(FieldsMessage.class, DEFAULT_INSTANCE);
    }

    public static FieldsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void putField(FieldsMessage message, String key, ValueMessage value) {
        // Copying into a new LinkedHashMap avoids an UnsupportedOperationException from the
        // immutable empty map and keeps insertion order. A repeated key keeps its place and takes
        // the new value, so {a=x} with ("a", y) gives {a=y}.
        Map fields = new LinkedHashMap(message.fields);
        fields.put(key, value);
        message.fields = fields;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method 3 builds the message info from MessageDescriptors.descriptor for the map field; 1
        // gives byte 1, 4 a new empty message, 5 a new builder, 6 the shared default; 2 and any
        // other number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", MessageDescriptors.descriptor});
            case 3:
                return new FieldsMessage();
            case 4:
                return new FieldsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
