package unnamed;

import java.util.concurrent.Executor;

import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on the shared I/O threads.
 */
public final class IoExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        Schedulers.io().scheduleDirect(command);
    }
}
