package unnamed;

import java.util.concurrent.Executor;

/** A listener of a {@link FutureState} future, on the stack of its listeners. */
public final class ListenerNode {
    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
