/*
 * A protobuf-lite style message with no fields. Its one shared default instance is registered with
 * ProtoLiteMessage when the class loads.
 */
package unnamed;

/**
 * The message that {@link OptionsBuilder3} builds; the pieces name none of its fields.
 */
public final class OptionsMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final OptionsMessage DEFAULT_INSTANCE = new OptionsMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(OptionsMessage.class, DEFAULT_INSTANCE);
    }

    public static OptionsMessage J() {
        return DEFAULT_INSTANCE;
    }

    public static OptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Codes are shifted down by one. Code 1 returns the byte 1, 3 field info with no fields, 4
        // a new message, 5 a new builder and 6 the default instance; any other code gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new OptionsMessage();
            case 4:
                return new OptionsBuilder3(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
