package unnamed;

import java.util.AbstractMap;

/**
 * The list view of an entry set whose array holds each key followed by its value: entry i is
 * (array[2i], array[2i + 1]).
 */
public final class EntryListView extends ImmutableListBase {
    private final Object[] array;
    private final int size;

    public EntryListView(ImmutableEntrySet set) {
        this.array = ImmutableEntrySet.arrayOf(set);
        this.size = ImmutableEntrySet.lengthOf(set);
    }

    public EntryListView(ImmutableMapEntrySet set) {
        this.array = ImmutableMapEntrySet.getEntries(set);
        this.size = ImmutableMapEntrySet.getSize(set);
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return new AbstractMap.SimpleImmutableEntry(array[2 * index], array[2 * index + 1]);
    }

    @Override
    public int size() {
        return size;
    }
}
