/*
 * Protobuf-lite message with four int fields, served through the same numbered dynamicMethod
 * dispatch as the runtime's other messages. One field starts at 100 instead of 0, and
 * SettingsFieldVerifier.INSTANCE travels in the schema array next to the field names. It has no
 * parser case, so codes other than 1 and 3 to 6 return null.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoLiteMessage
        implements FullDefaultInterface {
    // Field names are resolved reflectively by the message schema
    private int zbd;
    private int zbe;
    private int zbg;
    /**
     * Initialized to 100, so the registered default instance, and every new instance, reads 100
     * until set otherwise.
     */
    private int zbf = 100;

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final SettingsMessage2 DEFAULT_INSTANCE;
    static {
        SettingsMessage2 defaultInstance = new SettingsMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteMessage.registerDefaultInstance(
                SettingsMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(
            int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0: {
                byte isInitialized = 1;
                return isInitialized;
            }
            // The verifier object sits among the schema entries at the position the info string
            // expects, between field name entries.
            case 2: {
                Object[] objects = new Object[] {
                        "", "", SettingsFieldVerifier.INSTANCE, "", ""
                };
                String info =
                        "";
                return ProtoLiteMessage.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new SettingsMessage2();
            }
            case 4: {
                return new SettingsMessage2Builder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                break;
        }
        // Unhandled codes, including the parser request (7), return null rather than throwing.
        return null;
    }
}
