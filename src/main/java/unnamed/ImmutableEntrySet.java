/*
 * Entry set view over an ImmutableMap whose entries sit in a shared array; size comes from the
 * stored length, iteration and copying go through the EntryListView list view, and membership asks
 * the map instead of scanning.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.UnmodifiableIterator;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {

    public final transient ImmutableMap map;
    public final transient Object[] array;
    public final transient int length;

    public ImmutableEntrySet(ImmutableMap map, Object[] array, int offset, int length) {
        this.map = map;
        this.array = array;
        this.length = length;
    }

    /**
     * These accessors return the backing array and length as stored, without copying.
     */
    public static Object[] arrayOf(ImmutableEntrySet set) {
        return set.array;
    }

    public static int lengthOf(ImmutableEntrySet set) {
        return set.length;
    }

    @Override
    public final int copyInto(Object[] dest, int offset) {
        return asList().copyInto(dest, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        // Matches only a Map.Entry whose value is non-null and equals map.get(key); a missing key,
        // a null value or any other object gives false.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final UnmodifiableIterator readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ImmutableListBase createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
