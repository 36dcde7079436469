/*
 * Declares a protobuf-lite-style message with no fields, whose default instance is registered at
 * class load and returned by J. dynamicMethod subtracts one from the request number: 1 gives the
 * byte 1, 3 message info with no field objects, 4 a new message, 5 a TaskSchedulerImpl builder and
 * 6 the default. Any other request returns null.
 */
package unnamed;

/**
 * The message that {@link TaskSchedulerImpl} builds; the pieces name none of its fields.
 */
public final class TaskSchedulerProto extends ProtoLiteMessage implements FullDefaultInterface {
    private static final TaskSchedulerProto DEFAULT_INSTANCE = new TaskSchedulerProto();

    static {
        ProtoLiteMessage.registerDefaultInstance(TaskSchedulerProto.class, DEFAULT_INSTANCE);
    }

    public static TaskSchedulerProto J() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new TaskSchedulerProto();
            case 4:
                return new TaskSchedulerImpl(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
