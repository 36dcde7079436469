package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

/** Runs a {@link dt7} task on an executor ({@link ExecutorDispatcher}). */
public interface k57 {
    ListenableFuture a(dt7 input, Executor executor);
}
