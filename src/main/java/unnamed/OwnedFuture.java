/*
 * Wraps a DelegateFuture as a Guava ListenableFuture and routes every read, listener and
 * completion call to that delegate. Its only logic is in cancel: a cancel that succeeds notifies
 * the owner, but only if the owner is still reachable. The owner is held through a WeakReference,
 * so a pending future does not keep it alive. The delegate is created with this wrapper as its
 * argument, and it is the single shared completion state.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class OwnedFuture implements ListenableFuture {
    /**
     * A weak reference does not stop the owner from being garbage collected, so get() here may
     * return null at any time.
     */
    public final WeakReference<FutureOwner> ownerRef;
    public final DelegateFuture ownedFuture = new DelegateFuture(this);

    public OwnedFuture(FutureOwner owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override // ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.ownedFuture.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The owner is read before cancelling, so a collected owner simply means the callback is
        // skipped.
        FutureOwner owner = this.ownerRef.get();
        boolean cancel = this.ownedFuture.cancel(mayInterruptIfRunning);
        // The owner is notified only when the delegate reports that this call actually cancelled
        // it; cancelling an already finished future triggers no callback.
        if (cancel && owner != null) {
            owner.onFutureCancelled();
        }
        return cancel;
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.ownedFuture.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.ownedFuture.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.ownedFuture.isDone();
    }

    @Override
    public final String toString() {
        return this.ownedFuture.toString();
    }

    /**
     * The argument is ignored and the future is always completed with null; the result is whatever
     * the delegate's set reports.
     */
    public final boolean setNull(Object obj) {
        return this.ownedFuture.set(null);
    }

    public final boolean setException(Throwable throwable) {
        return this.ownedFuture.setException(throwable);
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.ownedFuture.get(timeout, unit);
    }
}
