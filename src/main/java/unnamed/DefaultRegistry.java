/*
 * A message type with no fields, whose one shared default instance is registered when the class
 * loads.
 */
package unnamed;

/**
 * The message that {@link DefaultInstanceWrapper2} builds; the pieces name none of its fields.
 */
public final class DefaultRegistry extends ProtoLiteMessage implements FullDefaultInterface {
    private static final DefaultRegistry DEFAULT_INSTANCE = new DefaultRegistry();

    static {
        // This runs after the field above is assigned, because static initializers run in text
        // order, so a real instance is registered.
        ProtoLiteMessage.registerDefaultInstance(DefaultRegistry.class, DEFAULT_INSTANCE);
    }

    public static DefaultRegistry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Codes are shifted down by one: code 5 lands on case 4 and gives a new
        // DefaultInstanceWrapper2, while code 2 has no case and gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new DefaultRegistry();
            case 4:
                return new DefaultInstanceWrapper2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
