/*
 * Bidirectional list iterator over positions 0 to size, with subclasses supplying elementAt; the
 * Guava UnmodifiableListIterator base rejects add, set and remove.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;
import java.util.NoSuchElementException;

public abstract class IndexedIterator extends UnmodifiableListIterator {

    public final int size;

    /**
     * The cursor sits between elements: next reads elementAt(position) and then advances, previous
     * steps back and then reads, so next followed by previous returns the same element.
     */
    public int position;

    public IndexedIterator(int size, int index) {
        // index may equal size, which starts the iterator at the end with only previous available.
        Preconditions.checkPositionIndex(index, size, "index");
        this.size = size;
        this.position = index;
    }

    public abstract Object elementAt(int i);

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.position;
        this.position = i + 1;
        return elementAt(i);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.position - 1;
        this.position = i;
        return elementAt(i);
    }
}
