/*
 * A protobuf-lite message that holds a repeated list of MetricEvent elements in zzd. dynamicMethod
 * answers the runtime's numbered requests. addElement appends to the list, first swapping in a
 * mutable copy when the current list cannot be modified. A default instance is created and
 * registered with the runtime when the class initializes.
 */
package unnamed;

public final class MetricEvents extends ProtoLiteMessage implements FullDefaultInterface {
    private ProtoList zzd = ProtoLiteMessage.emptyProtobufList();

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Cases are offset by one: method 1 returns the byte 1, method 4 a new instance, method 5
        // a new builder and method 6 the shared default instance, while any unlisted number gives
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", MetricEvent.class};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new MetricEvents();
            case 4:
                return new MetricEventsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void addElement(MetricEvents me, MetricEvent element) {
        // Calling getClass throws NullPointerException for a null element before the list is
        // touched.
        element.getClass();
        ProtoList list = me.zzd;
        // An unmodifiable list is replaced by a mutable copy before the add, so the original list
        // itself is never changed.
        if (!list.isModifiable()) {
            me.zzd = ProtoLiteMessage.mutableCopy(list);
        }
        me.zzd.add(element);
    }

    public static MetricEventsBuilder newBuilder() {
        // Builders come from the default instance, which the static initializer sets when the
        // class loads.
        return (MetricEventsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MetricEvents getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final MetricEvents DEFAULT_INSTANCE;

    static {
        MetricEvents msg = new MetricEvents();
        DEFAULT_INSTANCE = msg;
        ProtoLiteMessage.registerDefaultInstance(MetricEvents.class, msg);
    }
}
