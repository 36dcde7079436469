/*
 * A message class with no fields of its own, whose single default instance is registered with
 * ProtoLiteMessage when the class loads. dynamicMethod answers the base class's numbered requests
 * with that instance, a new one, its builder or its empty message info.
 */
package unnamed;

/**
 * The message that {@link MediaSourceMessage} builds; the pieces name none of its fields.
 */
public final class MediaSourceProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final MediaSourceProto DEFAULT_INSTANCE = new MediaSourceProto();

    static {
        ProtoLiteMessage.registerDefaultInstance(MediaSourceProto.class, DEFAULT_INSTANCE);
    }

    public static MediaSourceProto J() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifts the code by one. For example, method 1 gives the byte 1, 3 gives the message
        // info, 4 a new message, 5 a MediaSourceMessage builder and 6 the shared default. Method 2
        // and any other code fall to null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new MediaSourceProto();
            case 4:
                return new MediaSourceMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
