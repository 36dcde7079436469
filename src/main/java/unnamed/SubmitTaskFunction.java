/*
 * Adapts a DispatcherTask into a Guava AsyncFunction for chaining futures, so the task runs on a
 * chosen executor.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

/** Runs an {@link ExecutorDispatcher}'s task on the value, on its executor. */
public final class SubmitTaskFunction implements AsyncFunction {
    private final ExecutorDispatcher dispatcher;
    private final DispatcherTask input;
    private final Executor executor;

    public SubmitTaskFunction(ExecutorDispatcher dispatcher, DispatcherTask input, Executor executor) {
        this.dispatcher = dispatcher;
        this.input = input;
        this.executor = executor;
    }

    @Override
    public ListenableFuture apply(Object value) {
        // submitAsync runs the lambda on the executor, and the returned future follows the inner
        // future the task gives back.
        return Futures.submitAsync(() -> input.a(value), executor);
    }
}
