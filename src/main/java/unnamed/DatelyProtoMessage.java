/*
 * Protobuf-lite message holding a bit field, a SettingsMessage3 payload and a version string. One
 * default instance is registered with ProtoLiteMessage when the class loads.
 */
package unnamed;

public final class DatelyProtoMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private int bitField0;
    private SettingsMessage3 payload;
    private String version = "";

    private static final DatelyProtoMessage defaultInstance;

    static {
        DatelyProtoMessage defaultInstance_ = new DatelyProtoMessage();
        ProtoLiteMessage.registerDefaultInstance(DatelyProtoMessage.class, defaultInstance_);
        defaultInstance = defaultInstance_;
    }

    public static DatelyProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Each code is mapped after subtracting one. Code 1 returns byte 1, 3 builds message info from
     * the default instance, 4 returns a new message, 5 a new DatelyProtoBuilder and 6 the default
     * instance; 2 and any other code return null.
     */
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method codes are 1-based
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{
                    ""
                    ,""
                    ,""};
                String info = "";
                return ProtoLiteMessage.newMessageInfo(defaultInstance, info, objects);
            }
            case 3:
                return new DatelyProtoMessage();
            case 4:
                return new DatelyProtoBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
