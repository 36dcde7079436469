/*
 * Protobuf-lite message with one default instance, registered with ProtoLiteMessage when the class
 * loads and returned by getDefaultInstance.
 */
package unnamed;

/**
 * The message that {@link LiteProtoAdapter} builds; the pieces name none of its fields.
 */
public final class LiteProtoMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final LiteProtoMessage DEFAULT_INSTANCE = new LiteProtoMessage();

    static {
        // Follows the field initializer, so the registered instance is already built.
        ProtoLiteMessage.registerDefaultInstance(LiteProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static LiteProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Switches on method minus one: 1 returns byte 1, 3 message info for the default instance,
        // 4 a new message, 5 a LiteProtoAdapter builder and 6 the default instance; 2 and every
        // other number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new LiteProtoMessage();
            case 4:
                return new LiteProtoAdapter(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
