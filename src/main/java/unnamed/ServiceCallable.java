/*
 * SyncGuard.CriticalSection that returns the TransportStore's getEventCount() when executed; of is
 * shorthand for the constructor.
 */
package unnamed;

public final class ServiceCallable implements SyncGuard.CriticalSection {
    public final TransportStore source;

    public ServiceCallable(TransportStore store) {
        this.source = store;
    }

    public static SyncGuard.CriticalSection of(TransportStore store) {
        return new ServiceCallable(store);
    }

    @Override
    public Object execute() {
        return source.getEventCount();
    }
}
