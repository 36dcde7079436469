package unnamed;

import java.util.concurrent.Executor;

/** A listener of a {@link jf9} future, on the stack of its listeners. */
public final class cf9 {
    public final Runnable task;
    public final Executor executor;
    public cf9 next;

    public cf9(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
