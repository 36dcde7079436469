/*
 * Provider that builds an EventUploader from four injected providers. get calls each provider's
 * get anew, so every call constructs a new uploader.
 */
package unnamed;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Provider {

    public final Provider executorProvider;
    public final Provider clockProvider;
    public final Provider storeProvider;
    public final Provider configProvider;

    public ExecutorFactory(Provider executorProvider, Provider clockProvider, Provider storeProvider, Provider configProvider) {
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    public static ExecutorFactory create(Provider executorProvider, Provider clockProvider, Provider storeProvider, Provider configProvider) {
        return new ExecutorFactory(executorProvider, clockProvider, storeProvider, configProvider);
    }

    public static EventUploader newInstance(Executor executor, TransportStore store, WorkScheduler scheduler, SyncGuard guard) {
        EventUploader instance = new EventUploader(executor, store, scheduler, guard);
        return instance;
    }

    @Override
    public EventUploader get() {
        // Providers are matched to constructor arguments by position. clockProvider supplies the
        // TransportStore, storeProvider the WorkScheduler and configProvider the SyncGuard.
        // Argument order, not field names, decides what goes where.
        return newInstance((Executor) this.executorProvider.get(), (TransportStore) this.clockProvider.get(), (WorkScheduler) this.storeProvider.get(), (SyncGuard) this.configProvider.get());
    }
}
