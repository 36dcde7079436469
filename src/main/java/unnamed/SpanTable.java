package unnamed;

import com.google.common.collect.Ordering;
import java.util.Comparator;

/**
 * A sorted array of elements cut into spans: span i runs from offsets[i] to offsets[i + 1]
 * ({@link ImmutableSpanSet} is one span, or the whole table).
 */
public final class SpanTable {
    private static final Comparator COMPARATOR = Ordering.natural();

    private final Object[] elements;
    private final int[] offsets;

    public SpanTable(Object[] elements, int[] offsets) {
        this.elements = elements;
        this.offsets = offsets;
    }

    public static Object[] getElements(SpanTable table) {
        return table.elements;
    }

    public static int[] getOffsets(SpanTable table) {
        return table.offsets;
    }

    /** The order the whole table is sorted in. */
    public static Comparator getComparator() {
        return COMPARATOR;
    }
}
