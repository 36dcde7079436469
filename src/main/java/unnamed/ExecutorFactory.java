package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements InstanceFactory {

    public final InstanceProvider executorProvider;
    public final InstanceProvider clockProvider;
    public final InstanceProvider storeProvider;
    public final InstanceProvider configProvider;

    public ExecutorFactory(InstanceProvider executorProvider, InstanceProvider clockProvider, InstanceProvider storeProvider, InstanceProvider configProvider) {
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    public static ExecutorFactory create(InstanceProvider executorProvider, InstanceProvider clockProvider, InstanceProvider storeProvider, InstanceProvider configProvider) {
        return new ExecutorFactory(executorProvider, clockProvider, storeProvider, configProvider);
    }

    public static EventUploader newInstance(Executor executor, TransportStore store, WorkScheduler scheduler, StoreGuard guard) {
        EventUploader instance = new EventUploader(executor, store, scheduler, guard);
        return instance;
    }

    @Override
    public EventUploader get() {
        return newInstance((Executor) this.executorProvider.get(), (TransportStore) this.clockProvider.get(), (WorkScheduler) this.storeProvider.get(), (StoreGuard) this.configProvider.get());
    }
}
