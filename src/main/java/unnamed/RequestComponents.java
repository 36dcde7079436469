/*
 * Groups an executor, a config store and a service repository passed in together. Each field is
 * final and is set once in the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RequestComponents {
    public final Executor executor;
    public final ConfigStore store;
    public final ServiceRepository repository;

    public RequestComponents(ServiceRepository serviceRepository, ConfigStore configStore, TimeProvider provider, Executor executor) {
        this.repository = serviceRepository;
        this.store = configStore;
        this.executor = executor;
    }
}
