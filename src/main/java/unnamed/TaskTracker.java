package unnamed;

/** Keeps the results of the calls until they end. */
public interface TaskTracker {
    void track(ResultSource source, boolean z);
}
