/*
 * List view whose get returns ElementSource.elementAt(source, index) on each call. The base class
 * receives the same source.
 */
package unnamed;

public final class IndexedView extends IndexedListBase {

    public final ElementSource source;

    public IndexedView(ElementSource source) {
        super(source, null);
        this.source = source;
    }

    @Override public Object get(int index) {
        return ElementSource.elementAt(source, index);
    }
}
