/*
 * Builds a bundle of configuration collaborators from a ConfigFactory and exposes them through
 * getters. The constructor calls the factory's static steps in a fixed sequence (tracker, client,
 * events, cache, pending request, options), and it keeps only the tracker, client and cache
 * results.
 */
package unnamed;

public final class ConfigHolder {
    public final EventTracker tracker;
    public final ClientHandle client;
    public final CacheHandle cache;
    /**
     * Unlike the other fields, this one is public and non-final; getPendingRequest returns its
     * current value.
     */
    public PendingRequest pendingRequest;
    public ConfigHolder(ConfigFactory factory, ConfigSource source) {
        tracker = ConfigFactory.createTracker(factory);
        client = ConfigFactory.createClient(factory);
        ConfigFactory.initEvents(factory);
        cache = ConfigFactory.createCache(factory);
        ConfigFactory.initPendingRequest(factory);
        ConfigFactory.initOptions(factory);
    }

    public final ClientHandle getClient() {
        return client;
    }

    public final EventSink getEventSink() {
        return null;
    }

    public final ConfigOptions getConfigOptions() {
        return null;
    }

    public final EventTracker getTracker() {
        return tracker;
    }

    public final CacheHandle getCache() {
        return cache;
    }

    public final PendingRequest getPendingRequest() {
        return pendingRequest;
    }
}
