/*
 * A message type whose one default instance is registered with ProtoLiteMessage as the class
 * loads. Its dynamicMethod answers numbered requests with that instance, a new message, a builder
 * or its message info.
 */
package unnamed;

/**
 * The message that {@link MessageBuilder} and {@link MessageBuilderImpl} build; the pieces name none of its fields.
 */
public final class BuiltMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final BuiltMessage DEFAULT_INSTANCE = new BuiltMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(BuiltMessage.class, DEFAULT_INSTANCE);
    }

    public static BuiltMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The number is shifted down by one: method 5 reaches case 4 and gives a builder, while
        // method 2 matches no case and gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new BuiltMessage();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
