package unnamed;

/**
 * The span of time that the VIP checks trust. It starts when the server last confirmed the user
 * (LoginTimeStore) and ends at the latest time the app has read here: each read of the end moves it
 * on to now, so a clock set back before an earlier read shows as a now earlier than the end.
 */
public class TimeWindow {

    public static final String KEY_END_MILLIS = "key_time_window_end_millis";

    public static long getStartMillis() {
        return LoginTimeStore.getLoginTimeMillis();
    }

    public static synchronized long getEndMillis() {
        long end = PreferenceStore.getInstance().getLong(KEY_END_MILLIS, 0L);
        long now = TimeHelper.getInstance().getServerTimeMillis();
        if (now > end) {
            PreferenceStore.getInstance().putLong(KEY_END_MILLIS, now);
        }
        return end;
    }
}
