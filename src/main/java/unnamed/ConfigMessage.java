/*
 * Protobuf-lite style message with one settings submessage and a bit field; every reflective
 * operation goes through dynamicMethod, dispatched on an int code, and the single default instance
 * is registered when the class loads.
 */
package unnamed;

public final class ConfigMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static volatile MessageParser PARSER;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int bitField;
    private SettingsPayload settings;

    static {
        ProtoLiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        MessageParser messageParser;
        // Codes are shifted down by one: 1 returns byte 1, 3 the message info, 4 a new message, 5
        // a builder, 6 the default instance and 7 the parser.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                break;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a parser built under the class
                // lock is seen complete by other threads and only one is ever stored.
                messageParser = PARSER;
                if (messageParser == null) {
                    Class cls = ConfigMessage.class;
                    synchronized (cls) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                break;
        }
        throw null;
    }
}
