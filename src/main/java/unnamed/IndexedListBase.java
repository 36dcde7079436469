package unnamed;

import java.util.AbstractList;

/**
 * A read-only list as long as its {@link ElementSource}; the second argument of its constructor is
 * always null.
 */
public abstract class IndexedListBase extends AbstractList {
    private final ElementSource elements;

    public IndexedListBase(ElementSource elements, Object unused) {
        this.elements = elements;
    }

    @Override
    public int size() {
        return elements.size();
    }
}
