/*
 * Lite-runtime message whose payload is a oneof-style pair: valueCase says which alternative is
 * set and value holds it, with case 1 meaning a String. dynamicMethod serves the runtime's
 * numbered operations, including a parser that is created on first request.
 */
package unnamed;

public final class OneofStringMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private int valueCase;
    private Object value;
    private static final OneofStringMessage DEFAULT_INSTANCE = new OneofStringMessage();

    private OneofStringMessage() {
        // Case 0 means no alternative is set, so hasStringValue is false and getStringValue
        // returns the empty string.
        valueCase = 0;
    }

    // method is the runtime's operation number, counted from 1
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 3: // new instance
                return new OneofStringMessage();
            case 4: // new builder
                return new TaskOptionsClient(null);
            case 2: // build message info
                Object[] objs = {"", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objs);
            case 5: // default instance
                return DEFAULT_INSTANCE;
            case 0: // memoized is-initialized
                return (byte) 1;
            case 6: // parser
                MessageParser parser = PARSER;

                // Double-checked locking: the volatile PARSER lets later calls skip the lock, and
                // rereading it inside the lock keeps two racing threads from each installing a
                // parser.
                if (parser == null) {
                    synchronized(OneofStringMessage.class) {

                        parser = PARSER;

                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            default:
                // Throwing null raises NullPointerException for any operation number outside 1 to
                // 7.
                throw null;
        }
    }

    public static OneofStringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same shared instance as getDefaultInstance.
     */
    public static OneofStringMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public final String getStringValue() {
        if (valueCase == 1) {
            return (String) value;
        }
        return "";
    }

    public final boolean hasStringValue() {
        return valueCase == 1;
    }

    static {
        // DEFAULT_INSTANCE is initialized textually above this block, so registration sees a
        // non-null instance.
        ProtoLiteMessage.registerDefaultInstance(OneofStringMessage.class, DEFAULT_INSTANCE);
    }

    private static volatile MessageParser PARSER;
}
