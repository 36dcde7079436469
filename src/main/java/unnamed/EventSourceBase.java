package unnamed;

/**
 * The base of the event sources among the pieces: where the events come from, of which class, under
 * which id and service, with which flags.
 */
public abstract class EventSourceBase {
    public final Object source;
    public final Class clazz;
    public final String id;
    public final String serviceName;
    public final int flags;

    public EventSourceBase(Object source, Class clazz, String id, String serviceName, int flags) {
        this.source = source;
        this.clazz = clazz;
        this.id = id;
        this.serviceName = serviceName;
        this.flags = flags;
    }
}
