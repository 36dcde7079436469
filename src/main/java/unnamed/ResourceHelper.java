/*
 * A message type with one shared default instance, which is registered with ProtoLiteMessage when
 * the class loads and is returned by defaultValue; dynamicMethod answers the requests made by
 * number.
 */
package unnamed;

/**
 * The message that {@link ConfiguredView} builds; the pieces name none of its fields.
 */
public final class ResourceHelper extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ResourceHelper DEFAULT_INSTANCE = new ResourceHelper();

    static {
        ProtoLiteMessage.registerDefaultInstance(ResourceHelper.class, DEFAULT_INSTANCE);
    }

    public static ResourceHelper defaultValue() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The number is shifted down by one before the switch. So 1 gives byte 1, 3 gives message
        // info built from the default instance, 4 a fresh message, 5 a new ConfiguredView, and 6
        // the shared default; 2 and any other number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ResourceHelper();
            case 4:
                return new ConfiguredView(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
