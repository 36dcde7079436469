/*
 * Defines a lite protobuf message with no fields of its own. A single default instance is
 * registered as the class loads, and the runtime reaches construction, building and the default
 * through dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link ServiceStubBuilder} builds; the pieces name none of its fields.
 */
public final class ServiceStubMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ServiceStubMessage DEFAULT_INSTANCE = new ServiceStubMessage();

    static {
        // Comes after DEFAULT_INSTANCE is assigned, because static initialisers run in declaration
        // order.
        ProtoLiteMessage.registerDefaultInstance(ServiceStubMessage.class, DEFAULT_INSTANCE);
    }

    public static ServiceStubMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Uses the code minus one: 0 gives the byte 1, 2 a message info over the default, 3 a new
        // message, 4 a ServiceStubBuilder builder, 5 the default; 1 and any other code give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ServiceStubMessage();
            case 4:
                return new ServiceStubBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
