/*
 * Tree node holding an ordered list of child nodes. Equality and hash code follow the list
 * contents, so two lists with equal children in the same order are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NodeList extends TreeNode implements Iterable {
    public final ArrayList elements = new ArrayList();

    public final void add(TreeNode node) {
        this.elements.add(node);
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            if (obj instanceof NodeList) {
                if (!((NodeList) obj).elements.equals(this.elements)) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    public final int hashCode() {
        return this.elements.hashCode();
    }

    /**
     * Returns the backing list's own iterator, so calling remove on it changes this node.
     */
    public final Iterator iterator() {
        return this.elements.iterator();
    }
}
