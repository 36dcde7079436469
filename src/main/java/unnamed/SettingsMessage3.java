/*
 * Protobuf-lite style message with a bit field, an Object value field and a list field that starts
 * empty; reflective operations go through dynamicMethod and one default instance is registered at
 * class load.
 */
package unnamed;

public final class SettingsMessage3 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    private int bitField0_ = 0;
    private Object value_;
    private ProtoList unknownFields = ProtoLiteMessage.emptyProtobufList();

    static {
        ProtoLiteMessage.registerDefaultInstance(SettingsMessage3.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Same code scheme as ConfigMessage, but there is no parser case: code 2 and any unknown
        // code return null instead of throwing, and the message info lists SettingsItem and this
        // class among its objects.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SettingsItem.class, "", SettingsMessage3.class});
            case 3:
                return new SettingsMessage3();
            case 4:
                return new SettingsMessage3Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
