package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.locks.LockSupport;

public final class BlockingCoroutine extends CoroutineBase {
    public final Thread blockedThread;
    public final EventLoopBase eventLoop;

    public BlockingCoroutine(JobContext parentContext, Thread thread, EventLoopBase eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    public final Object joinBlocking() {
        try {
            TimeSources.current();
            CompletedExceptionally completedExceptionally;
            try {
                EventLoopBase loop = this.eventLoop;
                completedExceptionally = null;
                if (loop != null) {
                    EventLoopBase.incrementUseCountDefault(loop, false, 1, null);
                }
                parking:
                {
                    try {
                        while (!Thread.interrupted()) {
                            EventLoopBase currentLoop = this.eventLoop;
                            long parkNanos = currentLoop != null ? currentLoop.processNextEvent() : Long.MAX_VALUE;
                            if (isCompleted()) {
                                break parking;
                            }
                            TimeSources.current();
                            LockSupport.parkNanos(this, parkNanos);
                        }
                        InterruptedException interruptedException = new InterruptedException();
                        cancelCoroutine(interruptedException);
                        throw interruptedException;
                    } finally {
                        EventLoopBase currentLoop = this.eventLoop;
                        if (currentLoop != null) {
                            EventLoopBase.decrementUseCountDefault(currentLoop, false, 1, null);
                        }
                    }
                }
            } finally {
                TimeSources.current();
            }
            Object state = JobStates.unbox(getStateValue());
            if (state instanceof CompletedExceptionally) {
                completedExceptionally = (CompletedExceptionally) state;
            }
            if (completedExceptionally != null) {
                throw completedExceptionally.cause;
            }
            return state;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void afterCompletion(Object state) {
        if (!Intrinsics.areEqual(Thread.currentThread(), this.blockedThread)) {
            Thread thread = this.blockedThread;
            TimeSources.current();
            LockSupport.unpark(thread);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
