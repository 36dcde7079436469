/*
 * A message class with no fields of its own, whose single default instance is registered with
 * ProtoLiteMessage when the class loads. dynamicMethod answers the base class's numbered requests
 * with that instance, a new one, its builder or its empty message info.
 */
package unnamed;

/**
 * The message that {@link MessageBuilder5} builds; the pieces name none of its fields.
 */
public final class MessageDefaults extends ProtoLiteMessage implements FullDefaultInterface {
    private static final MessageDefaults DEFAULT_INSTANCE = new MessageDefaults();

    static {
        ProtoLiteMessage.registerDefaultInstance(MessageDefaults.class, DEFAULT_INSTANCE);
    }

    public static MessageDefaults createDefaults() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifts the code by one. For example, method 1 gives the byte 1, 3 the message info, 4 a
        // new message, 5 a MessageBuilder5 builder and 6 the shared default. Method 2 and any
        // other code give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new MessageDefaults();
            case 4:
                return new MessageBuilder5(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
