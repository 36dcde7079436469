package unnamed;

import java.util.concurrent.CancellationException;

public abstract class ChannelFacade {
    public ChannelFacade() {
    }

    public static final CompletableJobHandle a(JobHandle job) {
        return JobFunctions.a(job);
    }

    public static CompletableJobHandle b(JobHandle job, int i, Object obj) {
        return JobFunctions.b(job, i, obj);
    }

    public static final void c(ExecutionContext context, CancellationException cancellationException) {
        JobFunctions.c(context, cancellationException);
    }

    public static final void d(ExecutionContext context) {
        JobFunctions.d(context);
    }

    public static final void e(JobHandle job) {
        JobFunctions.e(job);
    }

    public static final CompletionHandler f(JobHandle job, boolean z, boolean z2, UnaryCallback handler) {
        return JobFunctions.f(job, z, z2, handler);
    }

    public static CompletionHandler g(JobHandle job, boolean z, boolean z2, UnaryCallback handler, int i, Object obj) {
        return JobFunctions.g(job, z, z2, handler, i, obj);
    }
}
