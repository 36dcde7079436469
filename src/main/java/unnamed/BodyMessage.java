package unnamed;

/**
 * The message that {@link ModelConfigMessage} holds in its body field; the pieces name none of its fields.
 */
public final class BodyMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final BodyMessage DEFAULT_INSTANCE = new BodyMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(BodyMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new BodyMessage();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
