package unnamed;

/**
 * Keeps the server time that the last answer carried, the moment the app last heard the server.
 */
public final class SyncTimeStore {
    private static final String KEY_SERVER_TIME = "last_server_time";

    private SyncTimeStore() {
    }

    public static void save(long serverTimeMillis) {
        PreferenceStore.getInstance().putLong(KEY_SERVER_TIME, serverTimeMillis);
    }
}
