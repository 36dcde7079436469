/*
 * Holds one default instance, registered as the class loads, and answers dynamicMethod requests
 * with it, with new messages or with a ControllerImpl builder.
 */
package unnamed;

/**
 * The message that {@link ControllerImpl} builds; the pieces name none of its fields.
 */
public final class ControllerMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ControllerMessage DEFAULT_INSTANCE = new ControllerMessage();

    static {
        // Static initializers run in source order, so DEFAULT_INSTANCE is already set when it is
        // registered here.
        ProtoLiteMessage.registerDefaultInstance(ControllerMessage.class, DEFAULT_INSTANCE);
    }

    public static ControllerMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Code 1 gives the byte 1, 3 gives message info, 4 a new message, 5 a new builder and 6
        // the default. Code 2 and unknown codes give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ControllerMessage();
            case 4:
                return new ControllerImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
