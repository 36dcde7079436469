package unnamed;

/**
 * The message that {@link ModelConfigMessage} holds in its header field; the pieces name none of its fields.
 */
public final class HeaderMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final HeaderMessage DEFAULT_INSTANCE = new HeaderMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(HeaderMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new HeaderMessage();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
