/*
 * Read-only list over every second array slot from offset, with a fixed length; get checks the
 * index and rejects null slots.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.util.Objects;

public final class ArraySliceList extends ReadOnlyListBase {
    public final transient Object[] array;
    public final transient int length;
    public final transient int offset;

    public ArraySliceList(Object[] array, int offset, int size) {
        this.array = array;
        this.offset = offset;
        this.length = size;
    }

    @Override
    public final Object get(int i) {
        // For offset 1 and index 2 the slot read is 5; an index at or past length throws before
        // any array access.
        Preconditions.checkElementIndex(i, this.length, "index");
        // elements sit at every second slot after the offset
        return Objects.requireNonNull(this.array[i + i + this.offset]);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
