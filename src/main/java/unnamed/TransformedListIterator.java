/*
 * A read-through iterator. Movement and indices are forwarded to the backing iterator, and each
 * element is passed through list.transformer at the moment it is returned. Nothing is cached, so
 * the function runs again on every next or previous call. remove reaches the backing list, while
 * set and add are refused.
 */
package unnamed;

import java.util.ListIterator;

/**
 * The list iterator of a {@link TransformedList}: it walks the backing list and gives each
 * element through the list's function.
 */
public final class TransformedListIterator implements ListIterator {
    public final TransformedList list;
    public final ListIterator backingIterator;

    public TransformedListIterator(TransformedList list, ListIterator backingIterator) {
        this.list = list;
        this.backingIterator = backingIterator;
    }

    @Override
    public boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public Object next() {
        // If next is followed by previous, the function runs twice on the same backing element and
        // may give two different objects.
        return list.transformer.apply(backingIterator.next());
    }

    @Override
    public boolean hasPrevious() {
        return backingIterator.hasPrevious();
    }

    @Override
    public Object previous() {
        return list.transformer.apply(backingIterator.previous());
    }

    @Override
    public int nextIndex() {
        return backingIterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return backingIterator.previousIndex();
    }

    @Override
    public void remove() {
        // This removes the last backing element returned, under the backing iterator's own rules
        // for when remove is allowed.
        backingIterator.remove();
    }

    @Override
    public void set(Object element) {
        // The iterator cannot write through the function, so set and add always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
