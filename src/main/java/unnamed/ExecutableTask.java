/*
 * Adapts a Runnable into a Callable that runs the task and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ExecutableTask implements Callable {
    public final Runnable task;

    public ExecutableTask(Runnable task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        this.task.run();
        return null;
    }
}
