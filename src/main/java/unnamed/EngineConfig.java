/*
 * Keeps one shared default of this message, which declares no fields, registered on class load,
 * and answers ProtoLiteMessage's numbered requests in dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link DefaultEngine} builds; the pieces name none of its fields.
 */
public final class EngineConfig extends ProtoLiteMessage implements FullDefaultInterface {
    private static final EngineConfig DEFAULT_INSTANCE = new EngineConfig();

    static {
        ProtoLiteMessage.registerDefaultInstance(EngineConfig.class, DEFAULT_INSTANCE);
    }

    public static EngineConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // After the minus one: 1 gives the byte 1, 3 a message info over the default, 4 a new
        // message, 5 a new DefaultEngine, 6 the default; 2 and other values give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new EngineConfig();
            case 4:
                return new DefaultEngine(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
