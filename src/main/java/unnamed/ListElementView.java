/*
 * Exposes a list's elements through an indexed iterator, giving the base the list's size at
 * construction and a start index.
 */
package unnamed;

import java.util.List;

public final class ListElementView extends AbstractIndexedIterator {
    public final List source;

    public ListElementView(List list, int i) {
        super(list.size(), i);
        this.source = list;
    }

    @Override
    public final Object get(int i) {
        return this.source.get(i);
    }
}
