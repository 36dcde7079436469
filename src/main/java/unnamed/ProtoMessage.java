/*
 * Protobuf-lite style message whose dynamicMethod answers numbered requests from ProtoLiteMessage.
 * Every answer is built around one default instance, which the static block creates and registers.
 */
package unnamed;

public final class ProtoMessage extends ProtoLiteMessage implements FullDefaultInterface {
    /**
     * Created in the static block and registered under ProtoMessage.class, then returned by
     * getDefaultInstance and by dynamicMethod.
     */
    private static final ProtoMessage DEFAULT_INSTANCE;
    // These fields are looked up by name through the message info, so their names must stay.
    private int zbd;
    private String zbe = "";
    private ByteData zbf = ByteData.EMPTY;
    private int zzf;
    private ProtoSubMessage zzg;
    private int zzh;
    private int zzi;
    private static volatile MessageParser PARSER;

    static {
        ProtoMessage message = new ProtoMessage();
        DEFAULT_INSTANCE = message;
        registerDefaultInstance(ProtoMessage.class, message);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] mPTemplate1 = new Object[]{"", "", "", ProtoEnumVerifier.INSTANCE, "", ProtoFieldInfo.INSTANCE};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", mPTemplate1);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created once from the default instance. The volatile field and the
                // second check under the class lock stop two racing callers from each creating
                // one.
                if (PARSER == null) {
                    synchronized (ProtoMessage.class) {
                        if (PARSER == null) {
                            PARSER = new LazyMessageParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw null;
        }
    }
}
