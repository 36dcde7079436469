/*
 * Static helpers that forward to kotlinx.coroutines Job functions. The variants taking an extra
 * int and Object follow the Kotlin default-argument bridge pattern. Bit 1 of the int mask replaces
 * the first argument with its default, and bit 2 replaces the second.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class ChannelFacade {
    public ChannelFacade() {
    }

    public static final CompletableJob a(Job job) {
        return JobKt.Job(job);
    }

    public static CompletableJob b(Job job, int i, Object obj) {
        // A set bit 1 means no parent, so b(job, 1, null) creates a root job and ignores job.
        return JobKt.Job((i & 1) != 0 ? null : job);
    }

    public static final void c(CoroutineContext context, CancellationException cancellationException) {
        JobKt.cancel(context, cancellationException);
    }

    public static final void d(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    public static final void e(Job job) {
        JobKt.ensureActive(job);
    }

    public static final DisposableHandle f(Job job, boolean z, boolean z2, Function1 handler) {
        return job.invokeOnCompletion(z, z2, handler);
    }

    public static DisposableHandle g(Job job, boolean z, boolean z2, Function1 handler, int i, Object obj) {
        // The defaults are onCancelling false and invokeImmediately true. Example: mask 3 calls
        // invokeOnCompletion(false, true, handler).
        return job.invokeOnCompletion((i & 1) != 0 ? false : z, (i & 2) != 0 ? true : z2, handler);
    }
}
