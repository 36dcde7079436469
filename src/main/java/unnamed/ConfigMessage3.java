/*
 * Lite protobuf message with a list of ConfigEntry entries and a payload slot; its generic
 * operations go through dynamicMethod, keyed by an int code. The static block creates one default
 * instance and registers it before getDefaultInstance can hand it out.
 */
package unnamed;

public final class ConfigMessage3 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    private Object payload;
    private int payloadCase = 0;
    /**
     * Starts at 2, a value the default branch of dynamicMethod never writes, since that branch
     * stores only 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private ProtoList entries = ProtoLiteMessage.emptyProtobufList();

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted by one: i=1 reads the memoized byte, 3 builds message info, 4 a new
        // instance, 5 a builder, 6 the default instance; any other code, e.g. 2, stores 1 if obj
        // is non-null and 0 otherwise and returns null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigEntry.class});
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ConfigMessage3Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static ConfigMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ConfigMessage3 configMessage3 = new ConfigMessage3();
        DEFAULT_INSTANCE = configMessage3;
        ProtoLiteMessage.registerDefaultInstance(ConfigMessage3.class, configMessage3);
    }
}
