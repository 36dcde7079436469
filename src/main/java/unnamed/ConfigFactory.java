package unnamed;

/**
 * Makes the parts of a ConfigHolder, each once.
 */
public final class ConfigFactory {
    public EventTracker tracker;
    public ClientHandle client;
    public CacheHandle cache;

    public static EventTracker createTracker(ConfigFactory factory) {
        if (factory.tracker == null) {
            factory.tracker = new EventTracker();
        }
        return factory.tracker;
    }

    public static ClientHandle createClient(ConfigFactory factory) {
        if (factory.client == null) {
            factory.client = new ClientHandle();
        }
        return factory.client;
    }

    public static CacheHandle createCache(ConfigFactory factory) {
        if (factory.cache == null) {
            factory.cache = new CacheHandle();
        }
        return factory.cache;
    }

    // The events, pending request and options of the pieces need no setting up.
    public static void initEvents(ConfigFactory factory) {
    }

    public static void initPendingRequest(ConfigFactory factory) {
    }

    public static void initOptions(ConfigFactory factory) {
    }
}
