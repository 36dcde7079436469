/*
 * Holds one default instance, registered as the class loads, and answers dynamicMethod requests
 * with it, with new messages or with a BaseHolder builder.
 */
package unnamed;

/** The message that {@link BaseHolder} builds; the pieces name none of its fields. */
public final class ContextProvider extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ContextProvider DEFAULT_INSTANCE = new ContextProvider();

    static {
        // Static initializers run in source order, so the instance registered here is never null.
        ProtoLiteMessage.registerDefaultInstance(ContextProvider.class, DEFAULT_INSTANCE);
    }

    public static ContextProvider getDefaultInstance() {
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
                return new ContextProvider();
            case 4:
                return new BaseHolder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
