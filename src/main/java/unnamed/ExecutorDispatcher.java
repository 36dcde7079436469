package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ExecutorDispatcher  implements k57 {
    public final w77 provider;

    public ExecutorDispatcher(w77 provider, ConfigHolder2 unused) {
        Objects.requireNonNull(provider);
        this.provider = provider;
    }

    @Override
    public final ListenableFuture a(dt7 input, Executor executor) {
        return Futures.transformAsync(Futures.immediateFuture(w77.b(provider).d()), new t77(this, input, executor), MoreExecutors.directExecutor());
    }
}
