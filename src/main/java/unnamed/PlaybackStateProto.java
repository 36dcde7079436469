/*
 * Keeps a single default instance of an empty message, registers it with ProtoLiteMessage at class
 * load, and serves the numbered dynamicMethod requests; J returns that instance.
 */
package unnamed;

/**
 * The message that {@link PlaybackStateMessage} builds; the pieces name none of its fields.
 */
public final class PlaybackStateProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final PlaybackStateProto DEFAULT_INSTANCE = new PlaybackStateProto();

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already built when it
        // is registered.
        ProtoLiteMessage.registerDefaultInstance(PlaybackStateProto.class, DEFAULT_INSTANCE);
    }

    public static PlaybackStateProto J() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Request 1 returns the byte 1, 3 a message info with an empty description, 4 a fresh
        // message, 5 a PlaybackStateMessage builder, 6 the default; anything else, 2 included,
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new PlaybackStateProto();
            case 4:
                return new PlaybackStateMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
