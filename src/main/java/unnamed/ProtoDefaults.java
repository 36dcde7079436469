/*
 * Holds the single default instance of a message without fields, registers it when the class
 * loads, and serves the numbered dynamicMethod requests.
 */
package unnamed;

/**
 * The message that {@link ProtoBuilder2} builds; the pieces name none of its fields.
 */
public final class ProtoDefaults extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ProtoDefaults DEFAULT_INSTANCE = new ProtoDefaults();

    static {
        // Registration follows the field initializer, so DEFAULT_INSTANCE is already set here.
        ProtoLiteMessage.registerDefaultInstance(ProtoDefaults.class, DEFAULT_INSTANCE);
    }

    public static ProtoDefaults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifted by one: 1 returns the byte 1, 3 a message info with an empty description, 4 a
        // new message, 5 a ProtoBuilder2, 6 the default; 2 and others return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoDefaults();
            case 4:
                return new ProtoBuilder2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
