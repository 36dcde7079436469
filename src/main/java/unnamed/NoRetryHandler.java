package unnamed;

public final class NoRetryHandler extends DefaultJob {
    public NoRetryHandler(JobHandle parent) {
        super(parent);
    }

    @Override
    public boolean shouldRetry(Throwable th) {
        return false;
    }

}
