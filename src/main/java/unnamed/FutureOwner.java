package unnamed;

/**
 * Completes an {@link OwnedFuture}: it holds the future and a tag telling what the future waits on,
 * and lets go of both once the future is cancelled.
 */
public final class FutureOwner {
    public OwnedFuture future;
    public Object type;

    public void onFutureCancelled() {
        this.type = null;
        this.future = null;
    }
}
