package unnamed;

/** A thread waiting for a {@link FutureState} future, on the stack of its waiters. */
public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}
