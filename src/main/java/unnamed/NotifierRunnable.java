package unnamed;

/** Tells a {@link MainThreadNotifier}'s owner of the change, on its handler's thread. */
public final class NotifierRunnable implements Runnable {
    private final MainThreadNotifier notifier;

    public NotifierRunnable(MainThreadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        notifier.owner.onBackgroundStateChanged();
    }
}
