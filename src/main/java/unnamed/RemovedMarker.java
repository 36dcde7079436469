package unnamed;

public final class RemovedMarker {

     public final ListNode node;

    public RemovedMarker(ListNode listNode) {
        this.node = listNode;
    }

    @Override
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
