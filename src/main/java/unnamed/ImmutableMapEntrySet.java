/*
 * Immutable entry-set view over an ImmutableMap, backed by an entry array and an explicit size.
 * Iteration and copying go through the list view from createAsList, an EntryListView over this
 * set, while membership is answered by looking the entry's key up in the map.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableSetBase {
    public final transient ImmutableMap map;
    public final transient Object[] entries;
    public final transient int size;

    public ImmutableMapEntrySet(ImmutableMap map, Object[] entries, int offset, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    public static int getSize(ImmutableMapEntrySet set) {
        return set.size;
    }

    public static Object[] getEntries(ImmutableMapEntrySet set) {
        return set.entries;
    }

    @Override
    public final int copyInto(Object[] dst, int offset) {
        return this.asList().copyInto(dst, offset);
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only when its value is non-null and equals the map's value for its
            // key; ImmutableMap holds no null values, so an entry with a null value is never
            // contained.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isPartialView() {
        // Marks the set as backed by another collection's data, so Guava's copy methods build a
        // fresh set rather than reuse this view.
        return true;
    }

    @Override
    public final Iterator iterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final ImmutableListBase createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final int size() {
        // Taken from the constructor rather than the array length, so the array may be longer than
        // the set.
        return this.size;
    }
}
