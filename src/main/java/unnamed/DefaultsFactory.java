/*
 * A message type with no fields that keeps one shared default instance, registered at class load.
 */
package unnamed;

/**
 * The message that {@link DefaultMessageBuilder} builds; the pieces name none of its fields.
 */
public final class DefaultsFactory extends ProtoLiteMessage implements FullDefaultInterface {
    private static final DefaultsFactory DEFAULT_INSTANCE = new DefaultsFactory();

    static {
        ProtoLiteMessage.registerDefaultInstance(DefaultsFactory.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns the same shared instance on every call rather than creating one.
     */
    public static DefaultsFactory createDefaults() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The code minus one picks the case: code 4 gives a new DefaultsFactory, code 5 a
        // DefaultMessageBuilder, and code 2 falls through to null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new DefaultsFactory();
            case 4:
                return new DefaultMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
