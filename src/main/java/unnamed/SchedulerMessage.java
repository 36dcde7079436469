/*
 * Defines a lite protobuf message with no fields of its own. Its single default instance is
 * registered with ProtoLiteMessage when the class loads, and the runtime reaches everything else
 * through dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link SchedulerHolder} builds; the pieces name none of its fields.
 */
public final class SchedulerMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SchedulerMessage DEFAULT_INSTANCE = new SchedulerMessage();

    static {
        // Runs after DEFAULT_INSTANCE is assigned because the field is declared above this block,
        // so a non-null instance is registered.
        ProtoLiteMessage.registerDefaultInstance(SchedulerMessage.class, DEFAULT_INSTANCE);
    }

    public static SchedulerMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifts the code down by one before choosing the answer: 0 gives the byte 1, 2 a message
        // info over the default instance, 3 a fresh message, 4 a SchedulerHolder builder and 5 the
        // default; 1 and any other code give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new SchedulerMessage();
            case 4:
                return new SchedulerHolder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
