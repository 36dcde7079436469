package unnamed;

/** What follows the entries made ({@link EntryTracking}); the pieces call nothing on it. */
public interface Tracker {
}
