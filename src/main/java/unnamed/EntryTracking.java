package unnamed;

/** The {@link Tracker} of the entries: none is kept. */
public abstract class EntryTracking {
    public static final Tracker TRACKER = new Tracker() {
    };
}
