package unnamed;

/** A thread waiting for a {@link jf9} future, on the stack of its waiters. */
public final class if9 {
    public volatile Thread thread;
    public volatile if9 next;
}
