package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Turns a callback into a future.
 */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** Completes the future with a result or an exception. */
    public static final class Completer {
        public final CompletableFuture<Object> future = new CompletableFuture<>();

        public boolean setResult(Object result) {
            return future.complete(result);
        }

        public boolean setException(Throwable throwable) {
            return future.completeExceptionally(throwable);
        }
    }
}
