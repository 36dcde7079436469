package unnamed;

/**
 * The keys of the values that a {@link HeaderMap} holds.
 */
public abstract class HeaderKeys {
    /** The key of the timer's value. */
    public static final Object TIMER = new Object();
}
