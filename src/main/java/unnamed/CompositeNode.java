package unnamed;

import java.util.ArrayList;

public abstract class CompositeNode extends ParentedNode
{
    public ArrayList        children = new ArrayList<>();

    /**
     * Adds a child to the children of this container, and sets the receiver as
     * the parent of the child. If the child already has a parent, it is
     * removed from its parent and then the receiver becomes its new parent.
     *
     * @param child
     *            the new child element
     */
    public void addChild(ParentedNode child)
    {
        children.add(child);

        // If child has already a parent, remove the child from it.
        if (child.L() != null)
            ((CompositeNode) child.L()).removeChild(child);

        child.Q0(this);
    }

    public ArrayList getChildren()
    {
        return children;
    }

    public void removeChild(ParentedNode child)
    {
        children.remove(child);
        child.k0();
    }

    public void clearChildren()
    {
        children.clear();
    }

    @Override
    public void k0()
    {
        children.clear();

        super.k0();
    }

    /**
     * Passes the visitor to this node first, then to each child.
     */
    @Override
    public void n0(NodeVisitor visitor)
    {
        super.n0(visitor);

        int count = 0;
        count = children.size();
        for (int i = 0; i < count; i++)
            ((ParentedNode) children.get(i)).n0(visitor);

    }

    public abstract void initialize();

}
