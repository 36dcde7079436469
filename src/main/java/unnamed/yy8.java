package unnamed;

/**
 * The message that {@link MediaSourceMessage} builds; the pieces name none of its fields.
 */
public final class yy8 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final yy8 DEFAULT_INSTANCE = new yy8();

    static {
        ProtoLiteMessage.registerDefaultInstance(yy8.class, DEFAULT_INSTANCE);
    }

    public static yy8 J() {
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
                return new yy8();
            case 4:
                return new MediaSourceMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
