/*
 * Defines a lite protobuf message with no fields of its own. D() hands out its single default
 * instance, which is registered on class load, and the runtime reaches everything else through
 * dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link SessionStateMessage} builds; the pieces name none of its fields.
 */
public final class SessionStateProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SessionStateProto DEFAULT_INSTANCE = new SessionStateProto();

    static {
        // Declared after DEFAULT_INSTANCE, so registration sees the built instance.
        ProtoLiteMessage.registerDefaultInstance(SessionStateProto.class, DEFAULT_INSTANCE);
    }

    public static SessionStateProto D() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Subtracts one, then: 0 returns the byte 1, 2 a message info over the default, 3 a new
        // message, 4 a SessionStateMessage builder, 5 the default; 1 and unknown codes return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new SessionStateProto();
            case 4:
                return new SessionStateMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
