/*
 * A lite protocol-buffer style message with a bit field, an enum value, two booleans, an int, a
 * float and a nested message. Its default instance is registered at class load, and dynamicMethod
 * serves the runtime with schema info, new instances, a builder, the default and a lazily created
 * shared parser.
 */
package unnamed;

public final class ModelOptionsMessage
        extends ProtoLiteMessage
        implements FullDefaultInterface {

    /**
     * Volatile so the double-checked creation below publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;

    /**
     * Declared before the static block, so registration receives an already built instance.
     */
    private static final ModelOptionsMessage DEFAULT_INSTANCE = new ModelOptionsMessage();

    // Read and written through the message schema, not directly.
    private int bitField0_;
    private int enumValue_;
    private boolean flag_;
    private boolean secondFlag_;
    private int intValue_;
    private float floatValue_;
    private SubMessage subMessage_;

    static {
        ProtoLiteMessage.registerDefaultInstance(
                ModelOptionsMessage.class, DEFAULT_INSTANCE);
    }

    public static ModelOptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // method is the requested operation's position, counted from 1
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // After subtracting one, case 0 is the first operation; operation 2 has no case and, like
        // any number past 7, reaches default.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{
                        "", "", EnumValueVerifier.INSTANCE, "", "", "", "", ""
                };
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ModelOptionsMessage();
            }
            case 4: {
                return new ModelOptionsMessageBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser = PARSER;
                // The first unlocked read skips the lock once the parser exists; the second read
                // under the lock stops two threads from each creating a parser.
                if (parser == null) {
                    synchronized (ModelOptionsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

}
