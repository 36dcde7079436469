package unnamed;

/** The result that a {@link ResultCallback2} gets; the pieces call nothing on it. */
public interface CallbackResult {
}
