/*
 * Runs a coroutine to completion on the calling thread. joinBlocking drives an optional EventLoop
 * and parks the thread between events until the coroutine completes, then returns the final state
 * or throws the failure cause. When completion happens on another thread, afterCompletion unparks
 * the blocked thread so the loop checks isCompleted again. The loop's use count is raised before
 * the wait and lowered after it, even when the wait ends by interruption, which cancels the
 * coroutine and throws InterruptedException.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.AbstractTimeSourceKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.JobSupportKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.locks.LockSupport;

public final class BlockingCoroutine extends AbstractCoroutine {
    /**
     * Thread that calls joinBlocking and parks; afterCompletion unparks it.
     */
    public final Thread blockedThread;
    /**
     * May be null, in which case the thread only parks and processes no events.
     */
    public final EventLoop eventLoop;

    public BlockingCoroutine(CoroutineContext parentContext, Thread thread, EventLoop eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    public final Object joinBlocking() {
        try {
            AbstractTimeSourceKt.getTimeSource();
            CompletedExceptionally completedExceptionally;
            try {
                EventLoop loop = this.eventLoop;
                completedExceptionally = null;
                if (loop != null) {
                    // Marks the loop as in use for the whole wait; the finally block below lowers
                    // the count on every exit path.
                    loop.incrementUseCount(false);
                }
                parking:
                {
                    try {
                        while (!Thread.interrupted()) {
                            EventLoop currentLoop = this.eventLoop;
                            // processNextEvent gives how long to wait before the next event is
                            // due; with no loop the park is unbounded and ends only through
                            // afterCompletion's unpark or an interrupt.
                            long parkNanos = currentLoop != null ? currentLoop.processNextEvent() : Long.MAX_VALUE;
                            // Checked after each event so that a coroutine finished by that event
                            // returns without parking again.
                            if (isCompleted()) {
                                break parking;
                            }
                            AbstractTimeSourceKt.getTimeSource();
                            LockSupport.parkNanos(this, parkNanos);
                        }
                        // Reached only when Thread.interrupted() returned true, which also clears
                        // the interrupt flag; the coroutine is cancelled with the same exception
                        // that is then thrown.
                        InterruptedException interruptedException = new InterruptedException();
                        cancelCoroutine(interruptedException);
                        throw interruptedException;
                    } finally {
                        EventLoop currentLoop = this.eventLoop;
                        if (currentLoop != null) {
                            currentLoop.decrementUseCount(false);
                        }
                    }
                }
            } finally {
                AbstractTimeSourceKt.getTimeSource();
            }
            // Unwraps the final job state: a CompletedExceptionally state means failure and its
            // cause is rethrown, any other state is returned as the result.
            Object state = JobSupportKt.unboxState(getState$kotlinx_coroutines_core());
            if (state instanceof CompletedExceptionally) {
                completedExceptionally = (CompletedExceptionally) state;
            }
            if (completedExceptionally != null) {
                throw completedExceptionally.cause;
            }
            return state;
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, so checked causes are not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void afterCompletion(Object state) {
        // If completion runs on the blocked thread itself, that thread is not parked, so no unpark
        // is needed.
        if (!Intrinsics.areEqual(Thread.currentThread(), this.blockedThread)) {
            Thread thread = this.blockedThread;
            AbstractTimeSourceKt.getTimeSource();
            LockSupport.unpark(thread);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
