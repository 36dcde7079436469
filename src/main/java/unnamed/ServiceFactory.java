/*
 * Defines a lite protobuf message with no fields, despite its name. Its single default instance,
 * returned by getInstance, is registered on class load, and the runtime calls dynamicMethod for
 * everything else.
 */
package unnamed;

/**
 * The message that {@link DefaultServiceImpl} builds; the pieces name none of its fields.
 */
public final class ServiceFactory extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ServiceFactory DEFAULT_INSTANCE = new ServiceFactory();

    static {
        // Follows the DEFAULT_INSTANCE declaration, so the instance it registers is already built.
        ProtoLiteMessage.registerDefaultInstance(ServiceFactory.class, DEFAULT_INSTANCE);
    }

    public static ServiceFactory getInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Maps the code minus one: 0 to the byte 1, 2 to a message info over the default, 3 to a
        // new message, 4 to a DefaultServiceImpl builder, 5 to the default; 1 and others give
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ServiceFactory();
            case 4:
                return new DefaultServiceImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
