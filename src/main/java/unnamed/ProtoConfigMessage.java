/*
 * Keeps one shared default instance of an empty message, registers it at class load, and answers
 * ProtoLiteMessage's numbered dynamicMethod requests.
 */
package unnamed;

/**
 * The message that {@link AdsProtoBuilder} builds; the pieces name none of its fields.
 */
public final class ProtoConfigMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ProtoConfigMessage DEFAULT_INSTANCE = new ProtoConfigMessage();

    static {
        // The field initializer above runs first, so the registered default is never null.
        ProtoLiteMessage.registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // With one subtracted: 1 gives the byte 1, 3 a message info with an empty description, 4 a
        // new message, 5 an AdsProtoBuilder, 6 the default instance; 2 and any other number give
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new AdsProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
