/*
 * Protobuf-lite style message with flags, a name and a config value, whose dynamicMethod returns,
 * per integer code, a constant initialization flag, layout info, a new instance, a builder or the
 * default instance created in the static block.
 */
package unnamed;

public final class StringFieldMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private int flags;
    private String name = "";
    private ConfigValue config;
    private static final StringFieldMessage DEFAULT_INSTANCE;

    public static StringFieldMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object o, Object o2) {
        switch (i) {
            case 1:
                // Always reports 1, since no memoized flag is kept here.
                return (byte) 1;
            case 3: {
                Object[] oArr = {"", "", ""};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", oArr);
            }
            case 4:
                return new StringFieldMessage();
            case 5:
                return new StringFieldBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any other code, such as 2 or 7, returns null and changes nothing.
                return null;
        }
    }

    static {
        StringFieldMessage stringFieldMessage = new StringFieldMessage();
        DEFAULT_INSTANCE = stringFieldMessage;
        ProtoLiteMessage.registerDefaultInstance(StringFieldMessage.class, stringFieldMessage);
    }

}
