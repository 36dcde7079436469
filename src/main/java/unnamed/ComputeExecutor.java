package unnamed;

import java.util.concurrent.Executor;

import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on the shared computation threads.
 */
public final class ComputeExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        Schedulers.computation().scheduleDirect(command);
    }
}
