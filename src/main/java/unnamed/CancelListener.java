package unnamed;

/** Hears that a {@link CancellationToken}'s operation was cancelled. */
public interface CancelListener {
    void onCanceled();
}
