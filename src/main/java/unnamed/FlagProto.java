/*
 * Lite protobuf message with bit and flag fields whose dynamicMethod hands out the default
 * instance, new messages, builders and message info, and reads or writes a memoized initialization
 * byte.
 */
package unnamed;

public final class FlagProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final FlagProto DEFAULT_INSTANCE;
    private int bits_;
    private boolean enabled_;
    /**
     * Starts at 2, which is neither of the values 0 and 1 that the write branch stores. Code 1
     * returns it boxed.
     */
    private byte memoizedIsInitialized = 2;

    static {
        FlagProto flagProto = new FlagProto();
        DEFAULT_INSTANCE = flagProto;
        ProtoLiteMessage.registerDefaultInstance(FlagProto.class, flagProto);
    }

    public static FlagProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        int method = methodToInvoke - 1;
        if (method != 0) {
            if (method != 2) {
                if (method == 3) {
                    return new FlagProto();
                }
                if (method != 4) {
                    if (method == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    // Any code other than 1 and 3 to 6 lands here and stores 1 for a non-null arg0
                    // or 0 for null. For example, code 7 with a non-null arg0 stores 1 and returns
                    // null.
                    this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                }
                return new FlagProtoBuilder(null);
            }
            return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
