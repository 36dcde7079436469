/*
 * Declares the atomic field operations that concrete subclasses supply for FutureState and
 * WaiterNode: plain swaps and sets, plus compare-and-set style updates that report success as a
 * boolean.
 */
package unnamed;

public abstract class AtomicFieldAccessor {
    public AtomicFieldAccessor(ConfigHolder2 accessorConfig) {
    }

    public abstract ListenerNode getAndSetNode(FutureState holder, ListenerNode node);

    public abstract WaiterNode getAndSetOwner(FutureState holder, WaiterNode waiter);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setOwnerThread(WaiterNode waiter, Thread thread);

    public abstract boolean casNode(FutureState holder, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(FutureState holder, Object expect, Object update);

    public abstract boolean casOwner(FutureState holder, WaiterNode expect, WaiterNode update);
}
