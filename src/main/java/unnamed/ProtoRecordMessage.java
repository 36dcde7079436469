/*
 * Lite-runtime message whose dynamicMethod answers the runtime's numbered operations. Its single
 * default instance is created and registered in the static initializer.
 */
package unnamed;

public final class ProtoRecordMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ProtoRecordMessage DEFAULT_INSTANCE;

    private int bitField0;

    private ProtoSentenceField sentence;

    private DefaultInstanceProvider meaning;

    // method is the runtime's operation number, counted from 1
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 3: // new instance
                return new ProtoRecordMessage();
            case 4: // new builder
                // Operation 5 returns a new ConfigClient, constructed with null, as the builder.
                return new ConfigClient(null);
            case 2: // build message info
                Object[] objs = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objs);
            case 5: // default instance
                return DEFAULT_INSTANCE;
            case 0: // memoized is-initialized
                return (byte) 1;
            default:
                // Any operation without a case, such as 7, yields null.
                return null;
        }
    }

    public static ProtoRecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoRecordMessage proto = new ProtoRecordMessage();
        DEFAULT_INSTANCE = proto;
        // The instance is stored in DEFAULT_INSTANCE before registration, so both refer to the
        // same object.
        registerDefaultInstance(ProtoRecordMessage.class, proto);
    }
}
