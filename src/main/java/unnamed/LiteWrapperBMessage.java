/*
 * Protobuf-lite message with one shared default instance, registered with ProtoLiteMessage as the
 * class initializes and returned by getDefaultInstance.
 */
package unnamed;

/**
 * The message that {@link LiteWrapperB} builds; the pieces name none of its fields.
 */
public final class LiteWrapperBMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final LiteWrapperBMessage DEFAULT_INSTANCE = new LiteWrapperBMessage();

    static {
        // Placed after the field initializer, so registration sees the built instance rather than
        // null.
        ProtoLiteMessage.registerDefaultInstance(LiteWrapperBMessage.class, DEFAULT_INSTANCE);
    }

    public static LiteWrapperBMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Cases sit one below the request number: 1 returns byte 1, 3 message info, 4 a new
        // message, 5 a LiteWrapperB builder, 6 the default instance; 2 and all other numbers
        // return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new LiteWrapperBMessage();
            case 4:
                return new LiteWrapperB(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
