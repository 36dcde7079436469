/*
 * Walks a fixed-size sequence forward and back with a cursor that sits between elements.
 * Subclasses supply get(index), and next and previous move the cursor and read the element they
 * cross. Example with size 3 and position 0: next reads element 0 and moves to 1, then previous
 * reads element 0 again and moves back to 0.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over the positions 0 to size - 1 that gets each element by its position; it
 * changes nothing.
 */
public abstract class AbstractIndexedIterator implements ListIterator {
    public final int size;
    public int position;

    public AbstractIndexedIterator(int size, int position) {
        // A position equal to size is allowed; it puts the cursor after the last element, ready to
        // walk backwards.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("index (" + position + ") must not be greater than size (" + size + ")");
        }
        this.size = size;
        this.position = position;
    }

    public abstract Object get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return get(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return get(--position);
    }

    @Override
    public final int previousIndex() {
        return position - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
