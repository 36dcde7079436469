/*
 * Read-only list iterator over positions 0 to size-1. A subclass supplies get(index), and this
 * class keeps the cursor.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;
import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends UnmodifiableListIterator {
    public final int size;
    public int index;

    public IndexedListIterator(int size, int position) {
        // Guava accepts a position from 0 to size inclusive, so the cursor may start after the
        // last element; any other position throws IndexOutOfBoundsException.
        Preconditions.checkPositionIndex(position, size, "index");
        this.size = size;
        this.index = position;
    }

    public abstract Object get(int index);

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // The cursor sits between elements: with size 3 and index 3, next fails, while
            // previous returns get(2) and leaves index at 2.
            return this.get(this.index++);
        }
    }

    public final int nextIndex() {
        return this.index;
    }

    public final boolean hasPrevious() {
        return this.index > 0;
    }

    public final Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            return this.get(--this.index);
        }
    }

    public final int previousIndex() {
        return this.index - 1;
    }
}
