package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A value that is completed once, with a result or a failure, and that a coroutine can wait for (as
 * {@link ResultHolder} is).
 */
public interface CompletableValue {
    Object awaitResult(Continuation continuation);

    boolean completeExceptionally(Throwable th);

    boolean completeWith(Object obj);
}
