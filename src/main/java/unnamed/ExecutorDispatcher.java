/*
 * Dispatches a task by reading a value from the provider right away and wrapping it in an
 * already-completed future. It then chains SubmitTaskFunction onto that future on the direct
 * executor.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ExecutorDispatcher  implements TaskDispatcher {
    public final DispatcherValue provider;

    public ExecutorDispatcher(DispatcherValue provider, ConfigHolder2 unused) {
        Objects.requireNonNull(provider);
        this.provider = provider;
    }

    @Override
    public final ListenableFuture a(DispatcherTask input, Executor executor) {
        // The provider value is read on the calling thread when a() runs, before
        // SubmitTaskFunction is chained.
        return Futures.transformAsync(Futures.immediateFuture(DispatcherValue.b(provider).d()), new SubmitTaskFunction(this, input, executor), MoreExecutors.directExecutor());
    }
}
