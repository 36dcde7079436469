package unnamed;

/**
 * The message that {@link TaskSchedulerImpl} builds; the pieces name none of its fields.
 */
public final class v78 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final v78 DEFAULT_INSTANCE = new v78();

    static {
        ProtoLiteMessage.registerDefaultInstance(v78.class, DEFAULT_INSTANCE);
    }

    public static v78 J() {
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
                return new v78();
            case 4:
                return new TaskSchedulerImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
