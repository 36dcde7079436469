package unnamed;

/**
 * The message that {@link ModelConfigMessage} holds in its repeated field; the pieces name none of its fields.
 */
public final class FieldListItem extends ProtoLiteMessage implements FullDefaultInterface {
    private static final FieldListItem DEFAULT_INSTANCE = new FieldListItem();

    static {
        ProtoLiteMessage.registerDefaultInstance(FieldListItem.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new FieldListItem();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
