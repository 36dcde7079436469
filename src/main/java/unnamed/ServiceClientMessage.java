/*
 * Defines a lite protobuf message with no fields of its own. Its default instance is registered
 * when the class loads, and the runtime obtains builders, copies and the default through
 * dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link ServiceClientWrapper} builds; the pieces name none of its fields.
 */
public final class ServiceClientMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ServiceClientMessage DEFAULT_INSTANCE = new ServiceClientMessage();

    static {
        // DEFAULT_INSTANCE is declared above this block, so it is already assigned when
        // registered.
        ProtoLiteMessage.registerDefaultInstance(ServiceClientMessage.class, DEFAULT_INSTANCE);
    }

    public static ServiceClientMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Subtracts one and then chooses: 0 yields the byte 1, 2 a message info over the default,
        // 3 a new message, 4 a ServiceClientWrapper builder, 5 the default; 1 and unknown codes
        // yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ServiceClientMessage();
            case 4:
                return new ServiceClientWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
