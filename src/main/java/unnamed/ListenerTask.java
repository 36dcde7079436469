package unnamed;

/**
 * A listener waiting for a task's failure (as {@link FailureNotifier} hands it on), with the lock
 * that guards it; the listener is null once it has been removed.
 */
public class ListenerTask {
    private final Object lock = new Object();
    private Listener listener;

    public ListenerTask(Listener listener) {
        this.listener = listener;
    }

    public static Object getLock(ListenerTask task) {
        return task.lock;
    }

    public static Listener getListener(ListenerTask task) {
        return task.listener;
    }

    /** Hears of a task's failure. */
    public interface Listener {
        void onFailure(Exception exception);
    }
}
