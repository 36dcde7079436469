/*
 * A message with no fields that answers the lite-message protocol's numbered calls through
 * dynamicMethod and registers its default instance when the class loads.
 */
package unnamed;

/**
 * The message that {@link MessageBuilder3} builds; the pieces name none of its fields.
 */
public final class NetMessage extends ProtoLiteMessage implements FullDefaultInterface {
    /**
     * Declared before the static block, so it is already set when it is registered.
     */
    private static final NetMessage DEFAULT_INSTANCE = new NetMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(NetMessage.class, DEFAULT_INSTANCE);
    }

    public static NetMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method 1 gives 1, 4 a new empty message, 5 a builder made with null, and 6 the default.
        // The empty info string gives flags 0, which means proto3 and not a message set.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new NetMessage();
            case 4:
                return new MessageBuilder3(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
