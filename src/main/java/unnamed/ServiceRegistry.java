/*
 * Read-only lookup from a service class to its provider, assembled by the nested Builder. A later
 * registration for a class replaces the earlier one, and registering null removes it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry implements ServiceLookup {

    public final Map bindings;

    public ServiceRegistry(Map bindings) {
        this.bindings = bindings;
    }

    @Override
    public ServiceProvider get(Class serviceClass) {
        // A class with no registration gives null.
        return (ServiceProvider) bindings.get(serviceClass);
    }

    public static class Builder implements ServiceLookup.Builder {
        public final Map entries = new HashMap<>(3);

        @Override
        public ServiceLookup.Builder register(Class serviceClass, ServiceProvider service) {
            if (service == null) {
                entries.remove(serviceClass);
            } else {
                entries.put(serviceClass, service);
            }
            return this;
        }

        @Override
        public ServiceLookup build() {
            // unmodifiableMap is a view, not a copy, so registrations made on the builder after
            // build still show in the built registry.
            return new ServiceRegistry(Collections.unmodifiableMap(entries));
        }
    }
}
