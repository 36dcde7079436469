/*
 * A message type whose default instance is registered with ProtoLiteMessage as the class loads and
 * is handed out by J(). Its dynamicMethod answers numbered requests with that instance, a new
 * message, a new ClientStub or message info.
 */
package unnamed;

/**
 * The message that {@link ClientStub} builds; the pieces name none of its fields.
 */
public final class ClientStubProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ClientStubProto DEFAULT_INSTANCE = new ClientStubProto();

    static {
        ProtoLiteMessage.registerDefaultInstance(ClientStubProto.class, DEFAULT_INSTANCE);
    }

    public static ClientStubProto J() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The number is shifted down by one: method 6 reaches case 5 and gives the shared default,
        // while method 2 matches nothing and gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ClientStubProto();
            case 4:
                return new ClientStub(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
