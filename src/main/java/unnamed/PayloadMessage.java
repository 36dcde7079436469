/*
 * Holds one shared default instance of a message with no fields, registers it when the class
 * loads, and answers ProtoLiteMessage's numbered dynamicMethod requests.
 */
package unnamed;

/**
 * The message that {@link PayloadMessageBuilder} builds; the pieces name none of its fields.
 */
public final class PayloadMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();

    static {
        ProtoLiteMessage.registerDefaultInstance(PayloadMessage.class, DEFAULT_INSTANCE);
    }

    public static PayloadMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The number is shifted down by one: 1 gives the byte 1, 3 an empty message info, 4 a new
        // message, 5 a new builder, 6 the default instance; 2 and other numbers give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new PayloadMessage();
            case 4:
                return new PayloadMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
