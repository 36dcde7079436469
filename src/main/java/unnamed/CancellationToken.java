package unnamed;

/** A token that tells when an operation was cancelled ({@link ListenableOperation}). */
public abstract class CancellationToken {
    /** Whether it was cancelled. */
    public abstract boolean a();

    /** Adds a listener to hear of the cancellation. */
    public abstract CancellationToken b(CancelListener listener);
}
