/*
 * Keeps a list of items for a protobuf-lite-style message and registers one default instance when
 * the class loads. Builders append through the static addAllItems. dynamicMethod takes the request
 * number, subtracts one and answers: request 1 gives the byte 1, 3 the message info, 4 a new
 * message, 5 a builder and 6 the default. Any other request returns null.
 */
package unnamed;

/**
 * A message with a repeated field of items, that {@link ListSettingTransformer} adds to through
 * its builder.
 */
public final class SettingMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SettingMessage DEFAULT_INSTANCE = new SettingMessage();
    private ProtoList items = ProtoLiteMessage.emptyProtobufList();

    static {
        ProtoLiteMessage.registerDefaultInstance(SettingMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllItems(SettingMessage message, Iterable values) {
        // A list that reports itself unmodifiable is replaced by a mutable copy before the values
        // are appended.
        if (!message.items.isModifiable()) {
            message.items = ProtoLiteMessage.mutableCopy(message.items);
        }
        MessageSupport.addAll(values, message.items);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new SettingMessage();
            case 4:
                return new SettingMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
