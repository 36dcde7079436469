/*
 * List view that applies a Guava Function to a backing list's elements on each access, without
 * copying them. get, remove and iteration transform what the backing list returns, while size,
 * isEmpty and removeRange act on it directly, so its changes show through at once.
 */
package unnamed;

import com.google.common.base.Function;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
    public final List backingList;
    public final Function transformer;
    
    @Override
    public final Object get(final int index) {
        // Nothing is cached, so each get calls the function again, even for the same index.
        return this.transformer.apply(this.backingList.get(index));
    }
    
    @Override
    public final boolean isEmpty() {
        return this.backingList.isEmpty();
    }
    
    @Override
    public final Iterator iterator() {
        return this.listIterator();
    }
    
    @Override
    public final ListIterator listIterator(final int index) {
        // Iteration runs through TransformedListIterator wrapped around the backing list's
        // iterator at the same start index.
        return new TransformedListIterator(this, this.backingList.listIterator(index));
    }
    
    @Override
    public final Object remove(final int index) {
        // The element leaves the backing list, and the caller receives its transformed value.
        return this.transformer.apply(this.backingList.remove(index));
    }
    
    @Override
    public final void removeRange(final int fromIndex, final int toIndex) {
        this.backingList.subList(fromIndex, toIndex).clear();
    }
    
    @Override
    public final int size() {
        return this.backingList.size();
    }
    
    public TransformedList(final List list, final Function transformer) {
        // Only the list is null-checked; the transformer is stored as given.
        this.backingList = Objects.requireNonNull(list);
        this.transformer = transformer;
    }
}
