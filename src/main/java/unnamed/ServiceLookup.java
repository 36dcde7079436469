package unnamed;

/**
 * Finds the {@link ServiceProvider} registered for a service class (as {@link ServiceRegistry} does),
 * and its {@link Builder} registers them.
 */
public interface ServiceLookup {
    ServiceProvider get(Class serviceClass);

    interface Builder {
        Builder register(Class serviceClass, ServiceProvider service);

        ServiceLookup build();
    }
}
