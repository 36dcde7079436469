/*
 * Factory that builds a new ContextualService from five injected providers each time get is
 * called.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ProviderFactory implements Provider {
    public final Provider contextProvider;
    public final Provider executorProvider;
    public final Provider configProvider;
    public final Provider executorServiceProvider;
    public final Provider clockProvider;

    public ProviderFactory(Provider provider1, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.contextProvider = provider1;
        this.executorProvider = provider2;
        this.configProvider = provider3;
        this.executorServiceProvider = provider4;
        this.clockProvider = provider5;
    }

    public static unnamed.ProviderFactory create(Provider contextProvider, Provider executorProvider, Provider configProvider, Provider executorServiceProvider, Provider clockProvider) {
        return new unnamed.ProviderFactory(contextProvider, executorProvider, configProvider, executorServiceProvider, clockProvider);
    }

    @Override
    public final Object get() {
        // contextProvider is cast to ContextSource and asked for its context directly rather than
        // through get, so it must implement ContextSource. The other four providers are resolved
        // through get in field order, and any type mismatch raises ClassCastException.
        Context context = ((ContextSource) contextProvider).getContext();
        ExecutorHolder executorHolder = (ExecutorHolder) executorProvider.get();
        ConfigHolder configHolder = (ConfigHolder) configProvider.get();
        Executor executor = (Executor) executorServiceProvider.get();
        ClockSource clockSource = (ClockSource) clockProvider.get();
        // Nothing is cached: every call re-queries all providers and creates a new service.
        return new ContextualService(context, executorHolder, configHolder, executor, clockSource);
    }
}
