/*
 * A protobuf-lite message with no fields: its single default instance is registered when the class
 * loads, and dynamicMethod answers the runtime's numbered requests.
 */
package unnamed;

/**
 * The message that {@link AppExecutorModule} builds; the pieces name none of its fields.
 */
public final class AppExecutorConfig extends ProtoLiteMessage implements FullDefaultInterface {
    private static final AppExecutorConfig DEFAULT_INSTANCE = new AppExecutorConfig();

    static {
        ProtoLiteMessage.registerDefaultInstance(AppExecutorConfig.class, DEFAULT_INSTANCE);
    }

    public static AppExecutorConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // After the shift, method 1 returns 1 (always initialized), 3 message info with an empty
        // layout, 4 a fresh message, 5 a new AppExecutorModule builder and 6 the shared default; 2
        // and any other number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new AppExecutorConfig();
            case 4:
                return new AppExecutorModule(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
