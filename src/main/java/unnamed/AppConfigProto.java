/*
 * A protobuf-lite message with no fields: one default instance is registered when the class loads,
 * and dynamicMethod answers the runtime's requests by number.
 */
package unnamed;

/**
 * The message that {@link AppConfigMessage} builds; the pieces name none of its fields.
 */
public final class AppConfigProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final AppConfigProto DEFAULT_INSTANCE = new AppConfigProto();

    static {
        ProtoLiteMessage.registerDefaultInstance(AppConfigProto.class, DEFAULT_INSTANCE);
    }

    public static AppConfigProto D() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifted by one, so method 1 returns 1 (always initialized), 3 message info with an empty
        // field layout, 4 a new message, 5 a new AppConfigMessage builder and 6 the shared
        // default. Any other number, 2 included, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new AppConfigProto();
            case 4:
                return new AppConfigMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
