/*
 * Protobuf-lite style message whose shared default instance is registered at class load.
 * dynamicMethod answers framework requests by number, returning the initialized flag, message
 * info, a new message, a builder, the default instance or a lazily created parser.
 */
package unnamed;

public final class ProtoMessage5 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int flags_;
    private String localConfigurationId_ = "";

    static {
        ProtoMessage5 defaultInstance = new ProtoMessage5();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessage5.class, defaultInstance);
    }

    public static ProtoMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object o1, Object o2) {
        // Numbers are 1-based. Method 1 returns byte 1, 3 returns message info, 4 a fresh message,
        // 5 a builder, 6 DEFAULT_INSTANCE and 7 the parser.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[3];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage5();
            case 4:
                return new ProtoMessage5Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking. The volatile PARSER is read without the lock, then
                // rechecked under the class lock, so only one LazyMessageParser is ever published.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoMessage5.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
