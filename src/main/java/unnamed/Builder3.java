package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class Builder3 {
    public Context context;
    public final OptionalRef sourceCache = OptionalRef.empty();
    public final OptionalRef entryCache = OptionalRef.empty();
    public ValueFactory factory;
    public Executor executor;

    public final Builder3 setContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public final Builder3 setExecutor(Executor executor) {
        this.executor = ExecutorWrappers.wrap(executor);
        return this;
    }

    public final Builder3 setFactory(ValueFactory factory) {
        this.factory = FactoryWrappers.wrap(factory);
        return this;
    }

    public final Component build() {
        return new ComponentImpl(context, entryCache, executor, sourceCache, factory);
    }
}
