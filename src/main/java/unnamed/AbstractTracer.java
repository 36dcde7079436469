/*
 * Declares the callbacks a tracer implements. Transaction start and write start return a snapshot
 * or record. Write end and thread blocking are notifications, and the three boolean hooks answer
 * conflict, value and ownership checks.
 */
package unnamed;

public abstract class AbstractTracer {

    public AbstractTracer(TracerStrategy strategy) {
    }

    public abstract TraceSnapshot onTransactionStart(TraceTarget isolate, TraceSnapshot snapshot);

    public abstract TraceRecord onWriteStart(TraceTarget isolate, TraceRecord current);

    public abstract void onWriteEnd(TraceRecord current, TraceRecord pre);

    public abstract void onThreadBlocked(TraceRecord current, Thread by);

    public abstract boolean onConflictCheck(TraceTarget isolate, TraceSnapshot cached, TraceSnapshot proposed);

    public abstract boolean onValueCompare(TraceTarget isolate, Object cached, Object proposed);

    public abstract boolean onOwnershipChange(TraceTarget isolate, TraceRecord current, TraceRecord pre);
}
