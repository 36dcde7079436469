package unnamed;

/**
 * The message that {@link DispatcherWrapper} builds; the pieces name none of its fields.
 */
public final class f36 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final f36 DEFAULT_INSTANCE = new f36();

    static {
        ProtoLiteMessage.registerDefaultInstance(f36.class, DEFAULT_INSTANCE);
    }

    public static f36 D() {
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
                return new f36();
            case 4:
                return new DispatcherWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
