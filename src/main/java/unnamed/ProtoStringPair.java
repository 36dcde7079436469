/*
 * A lite message with an int field and two string fields that start empty, whose behaviour comes
 * from ProtoLiteMessage calling dynamicMethod with an operation code. The static block creates one
 * shared default instance when the class loads and registers it with ProtoLiteMessage.
 */
package unnamed;

public final class ProtoStringPair extends ProtoLiteMessage
        implements FullDefaultInterface {

    private static final ProtoStringPair DEFAULT_INSTANCE;
    // Field names are looked up reflectively through the message info below.
    private int zzd;
    private String zze = "";
    private String zzf = "";

    public static ProtoStringPair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new ProtoStringPair();
        ProtoLiteMessage.registerDefaultInstance(ProtoStringPair.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // The code is shifted down by one before matching: method 1 returns the initialized flag
        // 1, 3 builds the message info, 4 a new empty message, 5 a new builder and 6 the shared
        // default, while 2 and unknown codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] mPTemplate1 = new Object[]{"", "", ""};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", mPTemplate1);
            case 3:
                return new ProtoStringPair();
            case 4:
                return new ProtoStringPairBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 1:
            default:
                return null;
        }
    }
}
