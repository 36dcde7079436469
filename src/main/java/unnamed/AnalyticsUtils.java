package unnamed;

import android.content.Context;

/**
 * The app's usage events. No analytics service is linked into this build: the events, and the
 * account they belong to, go to the app's log.
 */
public final class AnalyticsUtils {
    private static final String TAG = "Analytics";

    private static volatile boolean initialized;
    private static volatile String userId;

    private AnalyticsUtils() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void initOnBackground(Context context) {
        init(context);
    }

    // the signed-in account that the following events belong to
    public static void setUserId(String id) {
        userId = id;
    }

    // the account was signed out and its data cleared
    public static void onUserReset() {
        userId = null;
    }

    public static void onSyncComplete() {
        onUserReset();
    }

    public static void onEvent(Context context, String event) {
        if (initialized) {
            Logger2.logDebug(TAG, userId == null ? event : event + " (" + userId + ")");
        }
    }

    public static void logEvent(Context context, String event) {
        onEvent(context, event);
    }
}
