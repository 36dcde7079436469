package unnamed;

/** Tells its {@link Listener}s when the app goes to or comes from the background. */
public interface StateMonitor {

    interface Listener {
        void onStateChanged();
    }
}
