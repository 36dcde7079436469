package unnamed;

public final class ListElementView extends AbstractIndexedIterator {
    public final IndexedList source;

    public ListElementView(IndexedList list, int i) {
        super(list.size(), i);
        this.source = list;
    }

    @Override
    public final Object get(int i) {
        return this.source.get(i);
    }
}
