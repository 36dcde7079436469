/*
 * Packages an UploadScheduler and a TransportContext as a SyncGuard critical section, so whatever
 * runs it inside the guard calls UploadScheduler.performUpload with that pair and gets its result
 * back.
 */
package unnamed;

public final class ExecutorTask implements SyncGuard.CriticalSection {
    public final UploadScheduler owner;
    public final TransportContext argument;

    public ExecutorTask(UploadScheduler owner, TransportContext argument) {
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * A static factory equal to the constructor, typed as the interface.
     */
    public static SyncGuard.CriticalSection create(UploadScheduler owner, TransportContext argument) {
        return new ExecutorTask(owner, argument);
    }

    @Override
    public Object execute() {
        return UploadScheduler.performUpload(this.owner, this.argument);
    }
}
