package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A task that works on the value of an {@link ExecutorDispatcher}'s provider. */
public interface DispatcherTask {
    ListenableFuture a(Object value) throws Exception;
}
