/*
 * Lite protobuf message whose dynamicMethod turns an operation code into the registered default
 * instance, a new message, a builder, message info or a shared parser. The static block creates
 * the default instance and registers it with ProtoLiteMessage when the class loads.
 */
package unnamed;

public final class ConfigProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ConfigProto DEFAULT_INSTANCE;
    /**
     * Created on the first parser request and published through this volatile field, so a thread
     * that reads it as non-null sees a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private ConfigSettings settings_;

    static {
        ConfigProto configProto = new ConfigProto();
        DEFAULT_INSTANCE = configProto;
        ProtoLiteMessage.registerDefaultInstance(ConfigProto.class, configProto);
    }

    public static ConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Shifts the code to a zero-based index. Code 1 yields byte 1, 3 message info, 4 a new
        // message, 5 a builder, 6 the default instance and 7 the parser. Any other code, 2
        // included, reaches throw null, which raises a NullPointerException.
        int method = methodToInvoke - 1;
        if (method != 0) {
            if (method != 2) {
                if (method == 3) {
                    return new ConfigProto();
                }
                if (method != 4) {
                    if (method == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    if (method != 6) {
                        throw null;
                    }
                    MessageParser messageParser = PARSER;
                    if (messageParser == null) {
                        // The second read under the class lock keeps two racing threads from each
                        // creating a parser.
                        synchronized (ConfigProto.class) {
                            messageParser = PARSER;
                            if (messageParser == null) {
                                messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                                PARSER = messageParser;
                            }
                        }
                    }
                    return messageParser;
                }
                return new ConfigProtoBuilder(null);
            }
            return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }
}
