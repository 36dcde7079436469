/*
 * Protobuf-lite style message whose dynamicMethod dispatches on an integer code to return the
 * memoized initialization flag, layout info, a new instance, a builder or the shared default
 * instance registered in the static block.
 */
package unnamed;

public final class ModelConfigMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private HeaderMessage header;
    private BodyMessage body;
    private int bitField;
    private ProtoList fieldList;
    private long version;
    private static final ModelConfigMessage DEFAULT_INSTANCE;
    /**
     * Starts at 2; the default branch sets it to 0 when arg is null and to 1 otherwise, and case 1
     * reports it.
     */
    private byte memoizedIsInitialized;

    public ModelConfigMessage() {
        this.memoizedIsInitialized = (byte) 2;
        this.fieldList = ProtoLiteMessage.emptyProtobufList();
    }

    public static ModelConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg, Object extra) {
        switch (method) {
            case 1:
                return this.memoizedIsInitialized;
            case 3: {
                Object[] objects = new Object[]{"", "", "", "", FieldListItem.class, ""};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return new ModelConfigMessage();
            case 5:
                return new ModelConfigBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    static {
        // The default instance is built and registered once, before getDefaultInstance or case 6
        // can return it.
        ModelConfigMessage defaultInstance = new ModelConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteMessage.registerDefaultInstance(ModelConfigMessage.class, defaultInstance);
    }
}
