/*
 * Owns the single default instance of an empty message, registers it with ProtoLiteMessage when
 * the class loads, and answers the numbered dynamicMethod requests.
 */
package unnamed;

/**
 * The message that {@link PresetProtoBuilder} builds; the pieces name none of its fields.
 */
public final class PresetProtoMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final PresetProtoMessage DEFAULT_INSTANCE = new PresetProtoMessage();

    static {
        // DEFAULT_INSTANCE is initialized above this block, so the registered object is never
        // null.
        ProtoLiteMessage.registerDefaultInstance(PresetProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static PresetProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // After subtracting one: 1 returns the byte 1, 3 a message info with an empty description,
        // 4 a new message, 5 a PresetProtoBuilder, 6 the default instance; 2 and the rest return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new PresetProtoMessage();
            case 4:
                return new PresetProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
