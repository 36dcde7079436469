package unnamed;

/**
 * A message that GeneratedMessageData gives for the bytes of its texts; the pieces name none of its fields, and no builder of it.
 */
public final class ByteStringValue extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ByteStringValue DEFAULT_INSTANCE = new ByteStringValue();

    static {
        ProtoLiteMessage.registerDefaultInstance(ByteStringValue.class, DEFAULT_INSTANCE);
    }

    public static ByteStringValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ByteStringValue();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
