package unnamed;

import java.util.Map;

/**
 * The connection of one API's client as the API manager keeps it: the manager's callbacks by API
 * key ({@link #f}), the key, the client and whether the service was reached.
 */
public final class ApiConnection {
    public final Map f;
    private final Object key;
    private final ServiceClient client;
    private boolean serviceReached;

    public ApiConnection(Map callbacksByKey, Object key, ServiceClient client) {
        this.f = callbacksByKey;
        this.key = key;
        this.client = client;
    }

    public static Object f(ApiConnection connection) {
        return connection.key;
    }

    public static ServiceClient e(ApiConnection connection) {
        return connection.client;
    }

    public static void g(ApiConnection connection, boolean reached) {
        connection.serviceReached = reached;
    }

    /** Gets the service for a client that needs no sign-in. */
    public static void h(ApiConnection connection) {
        if (connection.serviceReached) {
            connection.client.getRemoteService(null, connection.client.getScopesForConnectionlessNonSignIn());
        }
    }
}
