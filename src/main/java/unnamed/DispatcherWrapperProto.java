/*
 * A message type with no fields, whose one shared default instance is registered when the class
 * loads.
 */
package unnamed;

/**
 * The message that {@link DispatcherWrapper} builds; the pieces name none of its fields.
 */
public final class DispatcherWrapperProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final DispatcherWrapperProto DEFAULT_INSTANCE = new DispatcherWrapperProto();

    static {
        // The field above is assigned before this block runs, since static initializers follow
        // text order.
        ProtoLiteMessage.registerDefaultInstance(DispatcherWrapperProto.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns the same shared instance on every call.
     */
    public static DispatcherWrapperProto D() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The code minus one picks the case: code 4 gives a new instance, code 5 a
        // DispatcherWrapper, and code 2 gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new DispatcherWrapperProto();
            case 4:
                return new DispatcherWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
