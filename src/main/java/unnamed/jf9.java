package unnamed;

/**
 * A future whose fields an {@link AtomicFieldAccessor} changes atomically: its value, the stack of
 * its listeners and the stack of the threads waiting for it.
 */
public abstract class jf9 {
    public volatile Object value;
    public volatile cf9 listeners;
    public volatile if9 waiters;
}
