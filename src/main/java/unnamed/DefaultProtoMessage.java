/*
 * Protobuf-lite message holding one repeated field whose items the message info types as
 * EntryMessage. One default instance is built and registered with ProtoLiteMessage when the class
 * loads, and getDefaultInstance returns that same object.
 */
package unnamed;

public final class DefaultProtoMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final DefaultProtoMessage defaultInstance;
    // Repeated field described by the message info below.
    private ProtoList entries = ProtoLiteMessage.emptyProtobufList();

    static {
        DefaultProtoMessage instance = new DefaultProtoMessage();
        defaultInstance = instance;
        ProtoLiteMessage.registerDefaultInstance(DefaultProtoMessage.class, instance);
    }

    public static DefaultProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatches on method - 1: method 1 returns byte 1, 2 returns null, 3 the message info
        // naming EntryMessage, 4 a new empty message, 5 a new builder, and 6 the shared default
        // instance; any other number returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return ProtoLiteMessage.newMessageInfo(defaultInstance, "", new Object[]{"", EntryMessage.class});
            case 3:
                return new DefaultProtoMessage();
            case 4:
                return new DefaultProtoMessageBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
