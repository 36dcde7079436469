package unnamed;

public final class ProtoMessage extends ProtoBaseMessage implements FullDefaultInterface {

    private static final ProtoMessage DEFAULT_INSTANCE;
    // Field names are looked up reflectively through the message info below.
    private int zzf;
    private ProtoSubMessage zzg;
    private int zzh;
    private int zzi;
    private static volatile MessageParser PARSER;

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        ProtoBaseMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] mPTemplate1 = new Object[]{"", "", "", ProtoEnumVerifier.INSTANCE, "", ProtoFieldInfo.INSTANCE};
                return ProtoBaseMessage.newMessageInfo(DEFAULT_INSTANCE, "", mPTemplate1);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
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
