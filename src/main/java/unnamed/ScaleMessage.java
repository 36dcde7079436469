/*
 * Protocol-buffer-lite style message with a name and a scale that defaults to 1.0. A static block
 * registers its shared default instance, and dynamicMethod serves the base class's numbered
 * requests.
 */
package unnamed;

public final class ScaleMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ScaleMessage DEFAULT_INSTANCE;

    static {
        ScaleMessage defaultInstance = new ScaleMessage();
        ProtoLiteMessage.registerDefaultInstance(defaultInstance.getClass(), defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    private int bitField0;
    /**
     * Cached initialization state: it stays 2 until the default branch of dynamicMethod records 0
     * for a null arg0 or 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private float scale = 1.0F;

    public static ScaleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final float getScale() {
        return this.scale;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScaleMessage();
            case 4:
                return new ScaleMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any method number not matched above, including 2, stores this flag instead of
                // answering.
                this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

}
