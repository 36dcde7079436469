/*
 * Iterates a WrappedCollection's current delegate and guards against it being swapped. Each
 * hasNext and next refreshes the collection and throws ConcurrentModificationException if its
 * delegate is no longer the one captured at construction. A removal goes through the delegate's
 * own iterator, lowers the owner's total size by one, and lets the collection drop itself once
 * empty.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * The iterator of a {@link WrappedCollection}: it fails once the collection's values were
 * replaced, and keeps the multimap's size when it removes a value.
 */
public final class WrappedIterator implements Iterator {
    public final WrappedCollection collection;
    public final Collection originalDelegate;
    public final Iterator delegateIterator;

    public WrappedIterator(WrappedCollection collection) {
        this.collection = collection;
        this.originalDelegate = collection.delegate;
        this.delegateIterator = collection.delegate.iterator();
    }

    public final void validateIterator() {
        collection.refreshDelegate();
        if (collection.delegate != originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        validateIterator();
        return delegateIterator.hasNext();
    }

    @Override
    public Object next() {
        validateIterator();
        return delegateIterator.next();
    }

    @Override
    public void remove() {
        // The size drops only after the delegate's remove returns. If that remove throws, the
        // owner's count stays unchanged.
        delegateIterator.remove();
        MultimapOwner.setTotalSize(collection.owner, MultimapOwner.getTotalSize(collection.owner) - 1);
        collection.removeIfEmpty();
    }
}
