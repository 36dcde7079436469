package unnamed;

public final class ResultHolder extends JobBase implements CompletableValue {

    public ResultHolder(JobHandle parent) {
        super(true);
        initParentJob(parent);
        // init parent job
    }

    @Override
    public Object awaitResult(ContinuationHandle continuation) {
        Object p = awaitInternal(continuation);
        SuspendSupport.getSuspendedMarker();
        return p;
    }

    @Override
    public boolean isCancellable() {
        return true;
    }

    @Override
    public boolean completeExceptionally(Throwable th) {
        return makeCompleting(new ExceptionalCompletion(th, false, 2, null));
    }

    @Override
    public boolean completeWith(Object obj) {
        return makeCompleting(obj);
    }

}
