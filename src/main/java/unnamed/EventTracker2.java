package unnamed;

/**
 * Records the words the user acts on in a text (looked up, copied, searched) with where the text
 * came from, in the app's log.
 */
public final class EventTracker2 {
    public static final String TAG = "EventTracker";
    public static final EventTracker2 INSTANCE = new EventTracker2();

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    public void track(String word, Object origin) {
        Logger2.info(TAG, word + " @ " + origin);
    }
}
