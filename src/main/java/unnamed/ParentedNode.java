package unnamed;

/**
 * A node of a tree (CompositeNode holds its children): it knows its parent, which L() gives,
 * Q0 sets and k0 clears. Listener.onFailed hands one over.
 */
public abstract class ParentedNode {
    public ParentedNode parent;

    public ParentedNode L() {
        return parent;
    }

    public void Q0(ParentedNode parent) {
        this.parent = parent;
    }

    public void k0() {
        parent = null;
    }

    /** Hands a visitor ({@link NodeVisitor}) to this node; CompositeNode passes it on to its children. */
    public void n0(NodeVisitor visitor) {
    }
}
