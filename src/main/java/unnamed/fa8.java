package unnamed;

/**
 * The message that {@link FullDefaultImpl} builds; the pieces name none of its fields.
 */
public final class fa8 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final fa8 DEFAULT_INSTANCE = new fa8();

    static {
        ProtoLiteMessage.registerDefaultInstance(fa8.class, DEFAULT_INSTANCE);
    }

    public static fa8 J() {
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
                return new fa8();
            case 4:
                return new FullDefaultImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
