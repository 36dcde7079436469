package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

/** Runs a {@link DispatcherTask} on an executor ({@link ExecutorDispatcher}). */
public interface TaskDispatcher {
    ListenableFuture a(DispatcherTask input, Executor executor);
}
