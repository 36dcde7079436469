/*
 * A message type without fields that keeps one shared default instance, registered at class load.
 */
package unnamed;

/**
 * The message that {@link BuilderImpl} and {@link FallbackDispatcher} build; the pieces name none of its fields.
 */
public final class Defaults extends ProtoLiteMessage implements FullDefaultInterface {
    private static final Defaults DEFAULT_INSTANCE = new Defaults();

    static {
        // The field above is already assigned here, since static initializers run in text order.
        ProtoLiteMessage.registerDefaultInstance(Defaults.class, DEFAULT_INSTANCE);
    }

    public static Defaults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifted by one: code 1 answers the byte 1, code 6 the shared instance, and code 7 or
        // above gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new Defaults();
            case 4:
                return new BuilderImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
