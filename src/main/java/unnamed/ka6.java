package unnamed;

/**
 * The message that {@link ExtensionDefaultImpl} builds; the pieces name none of its fields.
 */
public final class ka6 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ka6 DEFAULT_INSTANCE = new ka6();

    static {
        ProtoLiteMessage.registerDefaultInstance(ka6.class, DEFAULT_INSTANCE);
    }

    public static ka6 D() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ka6();
            case 4:
                return new ExtensionDefaultImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
