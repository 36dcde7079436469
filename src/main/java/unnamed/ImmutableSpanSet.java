/*
 * Read-only Set view over one slice of a SpanTable's shared element array. The slice runs from
 * offsets[moduleIndex] to offsets[moduleIndex + 1]. size, getElement, contains and the iterator
 * all work from those two bounds, and contains binary-searches the slice.
 */
package unnamed;

import com.google.common.collect.Ordering;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;

public final class ImmutableSpanSet extends AbstractSet {
    public final SpanTable table;
    public final int moduleIndex;

    public ImmutableSpanSet(SpanTable spanTable, int index) {
        super();
        Objects.requireNonNull(spanTable);
        this.table = spanTable;
        this.moduleIndex = index;
    }

    public final int getEndIndex() {
        int i = this.moduleIndex;
        return SpanTable.getOffsets(this.table)[i + 1];
    }

    public final boolean contains(Object obj) {
        int i = this.moduleIndex;
        // Binary search needs the slice sorted by the same comparator. Index -1 uses the table's
        // comparator and any other index uses natural ordering, which throws ClassCastException
        // for elements that are not Comparable.
        return Arrays.binarySearch(SpanTable.getElements(this.table), getStartIndex(), getEndIndex(), obj, i == -1 ? SpanTable.getComparator() : (Comparator) Ordering.natural()) >= 0;
    }

    public final int getStartIndex() {
        int i = this.moduleIndex;
        if (i == -1) {
            // Index -1 starts at 0 and, through getEndIndex, ends at offsets[0].
            return 0;
        }
        return SpanTable.getOffsets(this.table)[i];
    }

    public final Object getElement(int i) {
        // i must lie within [0, size()); nothing here stops a read running into the next slice.
        return SpanTable.getElements(this.table)[getStartIndex() + i];
    }

    public final Iterator iterator() {
        return new SpanSetIterator(this);
    }

    public final int size() {
        // Example: offsets {0, 3, 7} with index 1 give start 3, end 7 and size 4.
        return getEndIndex() - getStartIndex();
    }
}
