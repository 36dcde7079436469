/*
 * Protobuf-lite message whose single default instance is registered with ProtoLiteMessage during
 * class initialization and handed out by getDefaultInstance.
 */
package unnamed;

/**
 * The message that {@link LiteWrapperA} builds; the pieces name none of its fields.
 */
public final class LiteWrapperAMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final LiteWrapperAMessage DEFAULT_INSTANCE = new LiteWrapperAMessage();

    static {
        // Comes after the field initializer, so the instance passed here is not null.
        ProtoLiteMessage.registerDefaultInstance(LiteWrapperAMessage.class, DEFAULT_INSTANCE);
    }

    public static LiteWrapperAMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The request number is lowered by one: 1 gives byte 1, 3 message info, 4 a fresh message,
        // 5 a LiteWrapperA builder, 6 the default instance; anything else, including 2, gives
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new LiteWrapperAMessage();
            case 4:
                return new LiteWrapperA(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
