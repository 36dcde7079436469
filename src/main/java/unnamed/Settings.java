/*
 * Protobuf-lite style message whose shared default instance is created and registered when the
 * class loads. dynamicMethod subtracts one from method and dispatches on the result. Ordinal 0
 * returns the byte 1, 2 builds message info from the default instance, 3 makes a new message, 4 a
 * SettingsBuilder, 5 returns the default instance, and 6 returns a lazily created parser.
 */
package unnamed;

public final class Settings extends ProtoLiteMessage implements FullDefaultInterface {
    private int bitField;
    private SettingsPayload data;
    private int value;
    private static final Settings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public Settings() {
    }

    static {
        // The default instance is registered here, before any getDefaultInstance call can return
        // it.
        Settings instance = new Settings();
        DEFAULT_INSTANCE = instance;
        ProtoLiteMessage.registerDefaultInstance(Settings.class, instance);
    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    @Override
    public final Object dynamicMethod(int method, Object arg, Object arg2) {
        // Example: method 7 gives ordinal 6, the parser case.
        int ordinal = method - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            Object[] objects = {"", "", ProtoFieldInfo.INSTANCE, ""};
            return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
        } else if (ordinal == 3) {
            return new Settings();
        } else {
            if (ordinal == 4) {
                return new SettingsBuilder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                // Double-checked locking on the volatile PARSER field creates at most one
                // LazyMessageParser, even when calls run concurrently.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (Settings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Any other ordinal, such as method 2 (ordinal 1), ends in a NullPointerException from
            // throw null.
            throw null;
        }
    }
}
