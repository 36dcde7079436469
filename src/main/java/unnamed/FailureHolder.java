package unnamed;

public final class FailureHolder {
    public final Throwable exception;

    static {
        new FailureHolder(new Throwable("Failure occurred while trying to finish a future."));
    }

    public FailureHolder(Throwable th) {
        // Reading the flag makes sure the future class is initialised.
        boolean generateCauses = AsyncFuture.generateCauses;
        this.exception = th;
    }
}
