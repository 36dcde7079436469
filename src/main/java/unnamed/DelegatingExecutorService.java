/*
 * Turns a plain ExecutorService into a Guava listening executor. AbstractListeningExecutorService
 * supplies the submit methods that return ListenableFuture, while execution, shutdown and
 * termination calls are forwarded unchanged to the wrapped delegate, which owns all thread and
 * lifecycle state.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractListeningExecutorService;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends AbstractListeningExecutorService {
  public final ExecutorService delegate;

  public DelegatingExecutorService(ExecutorService delegate) {
    // Calling getClass on a null delegate throws NullPointerException, so a bad argument fails
    // here at construction instead of on the first task.
    delegate.getClass();
    this.delegate = delegate;
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public final void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public final boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public final void shutdown() {
    delegate.shutdown();
  }

  @Override
  public final List shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public final String toString() {
    // Appends the delegate's own string form, in brackets, to the default identity string.
    return super.toString() + "[" + delegate + "]";
  }
}
