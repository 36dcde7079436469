/*
 * A lite protobuf message with a bit field, a start integer, two flags and two nested option
 * messages. A static block registers its single default instance. The runtime drives it through
 * dynamicMethod, which returns metadata, new instances, builders or a lazily created shared
 * parser, chosen by a numeric selector.
 */
package unnamed;

public final class ProtoRecord extends ProtoLiteMessage implements FullDefaultInterface {
    /**
     * Volatile so that a parser published inside the synchronized block is seen fully built by
     * threads that skip the lock.
     */
    private static volatile MessageParser parser;
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private int bitField0;
    private int start;
    private boolean firstFlag;
    private boolean secondFlag;
    private ImageOptions imageOptions;
    private ModelOptionsMessage modelOptions;

    static {
        ProtoLiteMessage.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The selector is shifted down by one, so i=1 yields the byte 1, i=3 the message info, i=4
        // a fresh message, i=5 a builder, i=6 the default instance and i=7 the parser; any other i
        // reaches default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoFieldInfo.INSTANCE, "", "", "", ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoBuilderImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The field is read once into a local, and read again under the lock, so at most
                // one parser is ever stored.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (ProtoRecord.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
