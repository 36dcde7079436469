/*
 * Defines an empty lite message whose single default instance is registered at class load and
 * handed out by D() and by dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link ExtensionDefaultImpl} builds; the pieces name none of its fields.
 */
public final class ExtensionDefaultProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ExtensionDefaultProto DEFAULT_INSTANCE = new ExtensionDefaultProto();

    static {
        ProtoLiteMessage.registerDefaultInstance(ExtensionDefaultProto.class, DEFAULT_INSTANCE);
    }

    public static ExtensionDefaultProto D() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // After the shift by one, method 5 (case 4) returns a new ExtensionDefaultImpl, method 4 a
        // blank message and method 6 the shared default; others give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ExtensionDefaultProto();
            case 4:
                return new ExtensionDefaultImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
