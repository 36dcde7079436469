/*
 * Keeps one shared default instance, registered with ProtoLiteMessage when the class loads, and
 * answers the base class's numbered requests from dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link DelegatingComponent} builds; the pieces name none of its fields.
 */
public final class ComponentMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ComponentMessage DEFAULT_INSTANCE = new ComponentMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(ComponentMessage.class, DEFAULT_INSTANCE);
    }

    public static ComponentMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The code is shifted down by one. Code 1 gives the byte 1, 3 gives message info over the
        // default, 4 a new empty message, 5 a new DelegatingComponent builder and 6 the default.
        // Code 2 and any other code give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ComponentMessage();
            case 4:
                return new DelegatingComponent(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
