/*
 * Declares a protobuf-lite-style message with no fields and a default instance registered at class
 * load. dynamicMethod subtracts one from the request number: 1 gives the byte 1, 3 message info
 * with no field objects, 4 a new message and 6 the default. Request 5 has no case, so it returns
 * null like the rest.
 */
package unnamed;

/**
 * The message that {@link SettingsMessage4} holds in a field; the pieces name none of its fields.
 */
public final class SettingsMessage4Part extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SettingsMessage4Part DEFAULT_INSTANCE = new SettingsMessage4Part();

    static {
        ProtoLiteMessage.registerDefaultInstance(SettingsMessage4Part.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new SettingsMessage4Part();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
