package unnamed;

import java.util.concurrent.Executor;

/**
 * Uploads the stored events ({@link ExecutorFactory} makes it): on its executor, from its store,
 * under its guard, with its scheduler for the next try.
 */
public final class EventUploader {
    public final Executor executor;
    public final TransportStore store;
    public final WorkScheduler scheduler;
    public final SyncGuard guard;

    public EventUploader(Executor executor, TransportStore store, WorkScheduler scheduler, SyncGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
