/*
 * Declares a protobuf-lite-style message with no fields, whose default instance is registered at
 * class load and returned by get. dynamicMethod subtracts one from the request number: 1 gives the
 * byte 1, 3 message info with no field objects, 4 a new message, 5 a SettingsClient builder and 6
 * the default. Any other request returns null.
 */
package unnamed;

/**
 * The message that {@link SettingsClient} builds; the pieces name none of its fields.
 */
public final class SettingsDefaults extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SettingsDefaults DEFAULT_INSTANCE = new SettingsDefaults();

    static {
        ProtoLiteMessage.registerDefaultInstance(SettingsDefaults.class, DEFAULT_INSTANCE);
    }

    public static SettingsDefaults get() {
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
                return new SettingsDefaults();
            case 4:
                return new SettingsClient(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
