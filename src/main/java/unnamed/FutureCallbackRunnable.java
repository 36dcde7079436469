/*
 * Runs after a future has finished and hands its outcome to a ResultCallback. It first tries a
 * non-blocking failure lookup through InternalFutures, and only when that finds nothing does it
 * read the value with get(). Calling run before the future is done produces onFailure with an
 * IllegalStateException instead of blocking.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Hands the outcome of a completed future to a callback: its failure, or else its result.
 */
public final class FutureCallbackRunnable implements Runnable {
	public final Future future;
	public final ResultCallback callback;

	public FutureCallbackRunnable(Future future, ResultCallback callback) {
		this.future = future;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The fast path applies only to futures implementing InternalFutureFailureAccess; a null
		// here sends control to the isDone/get path.
		Throwable throwable = this.future instanceof InternalFutureFailureAccess ? InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) this.future) : null;
		if (throwable == null) {
			Object result;
			try {
				Future future = this.future;
				boolean isDone = future.isDone();
				if (isDone) {
					boolean interrupted = false;
					try {
						future:
						while (true) {
							try {
								// get() is retried after each InterruptedException so the value is
								// still obtained; the interrupt flag is restored afterwards on
								// both the success and the throw paths.
								result = future.get();
							} catch (InterruptedException e) {
								// Remember the interrupt and restore it once the result is obtained.
								interrupted = true;
								continue;
							} catch (Throwable e) {
								if (interrupted) {
									Thread.currentThread().interrupt();
								}

								throw e;
							}

							if (interrupted) {
								Thread.currentThread().interrupt();
							}
							break future;
						}
					} catch (ExecutionException e) {
						// The ExecutionException wrapper is removed so the callback receives the
						// future's own failure; any other throwable from get, such as a
						// CancellationException, is passed on unchanged.
						this.callback.onFailure(e.getCause());
						return;
					} catch (Throwable e) {
						this.callback.onFailure(e);
						return;
					}

					// onSuccess runs inside the outer try, so an exception it throws is also
					// reported through onFailure by the catch below.
					this.callback.onSuccess(result);
					return;
				} else {
					// Checking isDone first guarantees that get() above never waits.
					throw new IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future));
				}
			} catch (Throwable e) {
				this.callback.onFailure(e);
			}
		} else {
			this.callback.onFailure(throwable);
		}
	}


	@Override
	public final String toString() {
		// The string shows only the callback, not the future.
		MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
		helper.addValue(this.callback);
		return helper.toString();
	}
}
