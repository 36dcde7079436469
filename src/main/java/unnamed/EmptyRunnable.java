package unnamed;

/**
 * Does nothing: the action a {@link Cleaner} registers for itself, which keeps its thread running
 * while the cleaner is reachable.
 */
public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
