package unnamed;

public abstract class AtomicFieldAccessor {
    public AtomicFieldAccessor(ConfigHolder2 accessorConfig) {
    }

    public abstract cf9 getAndSetNode(jf9 holder, cf9 node);

    public abstract if9 getAndSetOwner(jf9 holder, if9 waiter);

    public abstract void setNext(if9 waiter, if9 next);

    public abstract void setOwnerThread(if9 waiter, Thread thread);

    public abstract boolean casNode(jf9 holder, cf9 expect, cf9 update);

    public abstract boolean casValue(jf9 holder, Object expect, Object update);

    public abstract boolean casOwner(jf9 holder, if9 expect, if9 update);
}
