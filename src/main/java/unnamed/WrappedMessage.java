/*
 * Is an empty lite message with one shared default instance, registered when the class loads.
 * dynamicMethod answers the base class's requests by number.
 */
package unnamed;

/**
 * The message that {@link DefaultInstanceWrapper} builds; the pieces name none of its fields.
 */
public final class WrappedMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final WrappedMessage DEFAULT_INSTANCE = new WrappedMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(WrappedMessage.class, DEFAULT_INSTANCE);
    }

    public static WrappedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Switches on method minus one. Method 1 gives the byte 1, 3 message info with an empty
        // description, 4 a new message, 5 a DefaultInstanceWrapper builder and 6 the default
        // instance. Method 2, and any other number, gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new WrappedMessage();
            case 4:
                return new DefaultInstanceWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
