/*
 * A protobuf-lite style message with one int, five floats and one long, whose generic behaviour
 * all goes through dynamicMethod. The static block creates the single default instance and
 * registers it before getDefaultInstance can hand it out.
 */
package unnamed;

public final class ProtoMessageState extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ProtoMessageState DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message info built in dispatch.
    private int zbd;
    private float zbe;
    private float zbf;
    private float zbg;
    private float zbh;
    private float zbi;
    private long zbj;
    private byte memoizedIsInitialized = 2;

    static {
        ProtoMessageState protoMessageState = new ProtoMessageState();
        DEFAULT_INSTANCE = protoMessageState;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessageState.class, protoMessageState);
    }

    public static ProtoMessageState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatch is on method - 1. Method 1 reads the memoized flag, 3 builds the message info,
        // 4 makes a new instance, 5 a builder and 6 returns the default. Any other value, 2
        // included, stores the flag.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] fieldNames = {"", "", "", "", "", "", ""};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        fieldNames);
            case 3:
                return new ProtoMessageState();
            case 4:
                return new ProtoMessageStateBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A non-null arg0 stores 1 and a null one stores 0; the field holds 2 until the
                // first such call.
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
        }
    }
}
