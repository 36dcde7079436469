package unnamed;

import java.util.concurrent.Callable;

public final class ExecutableTask implements Callable {
    public final TaskRunner task;

    public ExecutableTask(TaskRunner task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        TaskRunner.run(this.task);
        return null;
    }
}
