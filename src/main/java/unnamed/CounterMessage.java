/*
 * Protobuf-lite message with two long fields and one shared default instance, registered when the
 * class loads. dynamicMethod is the single dispatch point: it hands out that instance, fresh
 * instances, a builder, message info and a lazily built parser.
 */
package unnamed;

public final class CounterMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private long startTime;
    private long endTime;
    /**
     * Volatile so that a parser published by one thread is seen fully built by threads that read
     * it outside the lock.
     */
    private static volatile MessageParser PARSER;

    private static final CounterMessage DEFAULT_INSTANCE;

    static {
        CounterMessage defaultInstance = new CounterMessage();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(CounterMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                // newMessageInfo
                Object[] objects = new Object[]{"", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new CounterMessage();
            case 5:
                return new CounterMessageBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (CounterMessage.class) {
                        // Reading again under the class lock stops two threads that both saw null
                        // from each building a parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other code ends in a NullPointerException, because throwing null throws one.
                throw null;
        }
    }

    public static CounterMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
