package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;
import java.util.AbstractSet;
import java.util.Iterator;

/**
 * The base of the sets among the pieces that can't be changed ({@link ImmutableEntrySet},
 * {@link ImmutableMapEntrySet}); it keeps the list view that {@link #createAsList} makes.
 */
public abstract class ImmutableSetBase extends AbstractSet {
    private transient ImmutableListBase asList;

    public abstract ImmutableListBase createAsList();

    public ImmutableListBase asList() {
        ImmutableListBase list = this.asList;
        if (list == null) {
            list = createAsList();
            this.asList = list;
        }
        return list;
    }

    /** Copies the elements into dest from offset on and gives the offset after the last. */
    public int copyInto(Object[] dest, int offset) {
        for (Object element : this) {
            dest[offset++] = element;
        }
        return offset;
    }

    /** Whether the set is a view of a bigger store. */
    public boolean isPartialView() {
        return false;
    }

    public UnmodifiableIterator readOnlyIterator() {
        return Iterators.unmodifiableIterator(iterator());
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract Iterator iterator();
}
