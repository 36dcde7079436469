/*
 * A message type with no fields whose dynamicMethod switches on a numeric code to supply the
 * default instance, a new instance, a builder, message info or a parser. The default instance is
 * created and registered once, when the class loads.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoLiteMessage implements FullDefaultInterface {

    private static final ProtoMessage2 DEFAULT_INSTANCE;
    /**
     * volatile so that the double-checked read in dynamicMethod sees a fully published parser.
     */
    private static volatile MessageParser PARSER;
    private boolean initialized;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessage2.class, protoMessage2);
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted down by one; code 2 and any code outside 1 to 7 reach throw null,
        // which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {""};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoMessage2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Parser is created lazily with double-checked locking.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoMessage2.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case 1:
            default:
                throw null;
        }
    }
}
