package unnamed;

/**
 * A future whose fields an {@link AtomicFieldAccessor} changes atomically: its value, the stack of
 * its listeners and the stack of the threads waiting for it.
 */
public abstract class FutureState {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
