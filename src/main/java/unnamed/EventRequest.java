/*
 * Keeps one shared default of this message, which declares no fields, registered with
 * ProtoLiteMessage when the class loads, and answers the base class's numbered requests in
 * dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link EventRequestBuilder} builds; the pieces name none of its fields.
 */
public final class EventRequest extends ProtoLiteMessage implements FullDefaultInterface {
    private static final EventRequest DEFAULT_INSTANCE = new EventRequest();

    static {
        ProtoLiteMessage.registerDefaultInstance(EventRequest.class, DEFAULT_INSTANCE);
    }

    public static EventRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Keys on method minus one: 1 gives the byte 1, 3 a message info, 4 a new EventRequest, 5
        // a new EventRequestBuilder, 6 the default; 2 and others give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new EventRequest();
            case 4:
                return new EventRequestBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
