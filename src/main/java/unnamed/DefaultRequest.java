/*
 * A message type with no fields; its shared default instance is registered with ProtoLiteMessage
 * as the class loads.
 */
package unnamed;

/**
 * The message that {@link DefaultRequestBuilder} builds; the pieces name none of its fields.
 */
public final class DefaultRequest extends ProtoLiteMessage implements FullDefaultInterface {
    private static final DefaultRequest DEFAULT_INSTANCE = new DefaultRequest();

    static {
        // DEFAULT_INSTANCE is assigned before this block runs, as static initializers follow text
        // order.
        ProtoLiteMessage.registerDefaultInstance(DefaultRequest.class, DEFAULT_INSTANCE);
    }

    public static DefaultRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The code minus one picks the case: code 4 gives a new empty DefaultRequest, code 5 a
        // DefaultRequestBuilder, and code 2 gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new DefaultRequest();
            case 4:
                return new DefaultRequestBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
