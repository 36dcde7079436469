/*
 * Protobuf-lite message with one shared default instance, registered with ProtoLiteMessage when
 * the class loads; dynamicMethod answers the runtime's requests by number.
 */
package unnamed;

/**
 * The message that {@link IoExecutorModule} builds; the pieces name none of its fields.
 */
public final class IoExecutorConfig extends ProtoLiteMessage implements FullDefaultInterface {
    private static final IoExecutorConfig DEFAULT_INSTANCE = new IoExecutorConfig();

    static {
        // Runs after the field initializer above, so the instance registered is already built and
        // not null.
        ProtoLiteMessage.registerDefaultInstance(IoExecutorConfig.class, DEFAULT_INSTANCE);
    }

    public static IoExecutorConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Cases are shifted by one: method 1 gives byte 1, 3 message info, 4 a new message, 5 a
        // builder, 6 the default instance; every other number gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new IoExecutorConfig();
            case 4:
                return new IoExecutorModule(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
