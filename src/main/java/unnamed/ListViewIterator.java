package unnamed;

public final class ListViewIterator extends IndexedIterator {
    public final ElementList source;

    public ListViewIterator(ElementList elementList, int i) {
        super(elementList.size(), i);
        this.source = elementList;
    }

    @Override
    public final Object elementAt(int i) {
        return this.source.get(i);
    }
}
