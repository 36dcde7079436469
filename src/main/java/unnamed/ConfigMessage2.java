/*
 * A lite protocol-buffer style message with three int fields. Its shared default instance is
 * registered with the message base class when the class loads, and the generic runtime reaches
 * schema, new instances, builders and the default through dynamicMethod.
 */
package unnamed;

public final class ConfigMessage2 extends ProtoLiteMessage
        implements
        FullDefaultInterface {

    /**
     * Declared before the static block, so registration receives an already built instance.
     */
    private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();

    // Read and written through the message schema, not directly.
    private int primaryValue_;

    private int secondaryValue_;

    private int tertiaryValue_;

    static {
        ProtoLiteMessage.registerDefaultInstance(
                ConfigMessage2.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // method is the requested operation's position, counted from 1
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // After subtracting one, case 0 is the first operation; operation 2 has no case and, like
        // any number past 6, reaches default and gets null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects =
                        new Object[]{
                                "", "", ""
                        };
                // Builds the message schema from the info string and the object array.
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ConfigMessage2();
            }
            case 4: {
                // Returns a builder for the runtime to use.
                return new ConfigMessage2Builder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }

}
