package unnamed;

/** Runs runnables after a delay, and cancels them ({@link DelayedWorkTracker}). */
public interface DelayedRunner {
    void scheduleWithDelay(long delayInMillis, Runnable runnable);

    void cancel(Runnable runnable);
}
