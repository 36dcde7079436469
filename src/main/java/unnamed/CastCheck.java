package unnamed;

/**
 * The cast that {@link RetryTimer} makes of a header's value: every value passes, null too (as a
 * cast lets null through); it stands where a type check was.
 */
public abstract class CastCheck {
    public static void check(Object value) {
    }
}
