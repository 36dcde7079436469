/*
 * An empty protobuf lite message: one shared default instance is registered when the class loads,
 * and dynamicMethod answers the runtime's requests from it.
 */
package unnamed;

/**
 * The message that {@link FullDefaultImpl} builds; the pieces name none of its fields.
 */
public final class FullDefaultProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final FullDefaultProto DEFAULT_INSTANCE = new FullDefaultProto();

    static {
        ProtoLiteMessage.registerDefaultInstance(FullDefaultProto.class, DEFAULT_INSTANCE);
    }

    /**
     * Gives the shared default instance.
     */
    public static FullDefaultProto J() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method 3 gives message info with no field objects; 1 gives byte 1, 4 a new empty
        // message, 5 a new FullDefaultImpl builder, 6 the shared default; 2 and any other number
        // give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new FullDefaultProto();
            case 4:
                return new FullDefaultImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
