/*
 * A job that completes with a value or exception supplied from outside and is tied to a parent job
 * at construction. completeWith and completeExceptionally both move it to completing, and
 * awaitResult suspends until a result exists.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class ResultHolder extends JobSupport implements CompletableValue {

    public ResultHolder(Job parent) {
        // Passing true starts the job active, so it can be completed directly.
        super(true);
        initParentJob(parent);
        // init parent job
    }

    @Override
    public Object awaitResult(Continuation continuation) {
        Object p = awaitInternal(continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return p;
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        // Returning true lets cancellation complete the job at once, since there is no body to
        // wait for.
        return true;
    }

    @Override
    public boolean completeExceptionally(Throwable th) {
        return makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(th, false));
    }

    @Override
    public boolean completeWith(Object obj) {
        return makeCompleting$kotlinx_coroutines_core(obj);
    }

}
