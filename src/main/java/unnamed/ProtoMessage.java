package unnamed;

public final class ProtoMessage extends ProtoLiteMessage implements DefaultInterface {
    private static final ProtoMessage DEFAULT_INSTANCE;
    // These fields are looked up by name through the message info, so their names must stay.
    private int zbd;
    private String zbe = "";
    private ByteData zbf = ByteData.EMPTY;

    static {
        ProtoMessage message = new ProtoMessage();
        DEFAULT_INSTANCE = message;
        registerDefaultInstance(ProtoMessage.class, message);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        Object newMessageInfo;
        int ordinal = i - 1;
        if (ordinal != 0) {
            if (ordinal == 2) {
                Object[] objArr = {"", "", ""};
                newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            } else if (ordinal == 3) {
                return new ProtoMessage();
            } else {
                if (ordinal == 4) {
                    return new ProtoMessageBuilder(null);
                }
                if (ordinal != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        } else {
            return (byte) 1;
        }
        return newMessageInfo;
    }
}
