package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ExecutorDispatcher  implements k57 {
    public final w77 provider;

    public ExecutorDispatcher(w77 provider, v77 unused) {
        Objects.requireNonNull(provider);
        this.provider = provider;
    }

    @Override
    public final av7 a(dt7 input, Executor executor) {
        return c87.a(ku7.o(ku7.j(w77.b(provider).d()), lb7.c(new t77(this, input, executor)), iv7.b()));
    }
}
