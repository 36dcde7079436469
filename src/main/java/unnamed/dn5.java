package unnamed;

import java.util.Map;

/**
 * The connection of one API's client as the API manager keeps it: the manager's callbacks by API
 * key ({@link #f}), the key, the client and whether the service was reached.
 */
public final class dn5 {
    public final Map f;
    private final Object key;
    private final ServiceClient client;
    private boolean serviceReached;

    public dn5(Map callbacksByKey, Object key, ServiceClient client) {
        this.f = callbacksByKey;
        this.key = key;
        this.client = client;
    }

    public static Object f(dn5 connection) {
        return connection.key;
    }

    public static ServiceClient e(dn5 connection) {
        return connection.client;
    }

    public static void g(dn5 connection, boolean reached) {
        connection.serviceReached = reached;
    }

    /** Gets the service for a client that needs no sign-in. */
    public static void h(dn5 connection) {
        if (connection.serviceReached) {
            connection.client.getRemoteService(null, connection.client.getScopesForConnectionlessNonSignIn());
        }
    }
}
