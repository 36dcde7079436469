package unnamed;

/** Runs {@link CriticalSection}s one at a time, over the store they share. */
public interface SyncGuard {

    Object runCriticalSection(CriticalSection section);

    interface CriticalSection {
        Object execute();
    }
}
