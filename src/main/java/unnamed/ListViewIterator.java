/*
 * Iterator over an ImmutableListBase: it passes the list's size and the start index i to
 * IndexedIterator and reads each element with get.
 */
package unnamed;

public final class ListViewIterator extends IndexedIterator {
    public final ImmutableListBase source;

    public ListViewIterator(ImmutableListBase elementList, int i) {
        super(elementList.size(), i);
        this.source = elementList;
    }

    @Override
    public final Object elementAt(int i) {
        return this.source.get(i);
    }
}
