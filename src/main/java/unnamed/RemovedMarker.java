package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedMarker {

     public final LockFreeLinkedListNode node;

    public RemovedMarker(LockFreeLinkedListNode listNode) {
        this.node = listNode;
    }

    @Override
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
