/*
 * Insertion-ordered map with a one-way mutable flag: once makeImmutable has run, put, putAll,
 * putAllImmutable, remove and clear throw UnsupportedOperationException. Keys and values go
 * through NullChecker.check before they are stored. Equality and hashing compare byte[] values by
 * content, so two maps holding arrays with equal contents are equal and hash alike. EMPTY is a
 * shared instance frozen at class load.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {

    public static final ImmutableLinkedMap EMPTY;
    static {
        EMPTY = new ImmutableLinkedMap();
        EMPTY.makeImmutable();
    }

    public static ImmutableLinkedMap empty() {
        return EMPTY;
    }

    public boolean mutable;

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    public ImmutableLinkedMap(Map map) {
        super(map);
        this.mutable = true;
    }

    public ImmutableLinkedMap copy() {
        // The copy is always a new mutable map, even when this map is frozen or is EMPTY.
        return isEmpty() ? new ImmutableLinkedMap() : new ImmutableLinkedMap(this);
    }

    public final void checkMutable() {
        if (!isMutable()) {
            throw new UnsupportedOperationException();
        }
    }

    public boolean isMutable() {
        return mutable;
    }

    public void makeImmutable() {
        mutable = false;
    }

    public static void checkNullKeysValues(Map map) {
        // Walks the keys and looks up each value; in putAll every entry is checked before any is
        // inserted.
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            NullChecker.check(key);
            NullChecker.check(map.get(key));
        }
    }

    public void putAllImmutable(ImmutableLinkedMap necImmuMap) {
        checkMutable();
        // Checks this map's flag, not the argument's, and an empty argument is skipped.
        if (!necImmuMap.isEmpty()) {
            putAll(necImmuMap);
        }
    }

    public Object put(Object key, Object value) {
        checkMutable();
        NullChecker.check(key);
        NullChecker.check(value);
        return super.put(key, value);
    }

    public void clear() {
        checkMutable();
        super.clear();
    }

    // byte arrays are compared by content
    public static boolean valueEquals(Object o1, Object o2) {
        return o1 instanceof byte[] && o2 instanceof byte[] ? Arrays.equals((byte[]) o1, (byte[]) o2) : o1.equals(o2);
    }

    public static boolean mapEquals(Map map1, Map map2) {
        if (map1 == map2) {
            return true;
        }

        if (map1.size() != map2.size()) {
            return false;
        }
        Iterator iterator = map1.entrySet().iterator();

        Map.Entry entry;
        // The loop goes on only while the current pair of values matches. It returns true once the
        // iterator runs out, and false on a missing key or the first differing value.
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            Object next = iterator.next();
            entry = (Map.Entry) next;
            if (!map2.containsKey(entry.getKey())) {
                return false;
            }
        } while (valueEquals(entry.getValue(), map2.get(entry.getKey())));
        return false;
    }

    public static int mapHashCode(Map map) {
        int hash = 0;

        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int keyHash = valueHash(entry.getKey());
            // Each entry adds valueHash(value) XOR valueHash(key), so iteration order does not
            // change the sum, and int overflow wraps.
            hash += valueHash(entry.getValue()) ^ keyHash;
        }

        return hash;
    }

    public static int valueHash(Object value) {
        return value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode();
    }

    public void putAll(Map map) {
        checkMutable();
        checkNullKeysValues(map);
        super.putAll(map);
    }

    public Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public Set entrySet() {
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    public boolean equals(Object other) {
        return other instanceof Map ? mapEquals(this, (Map) other) : false;
    }

    public int hashCode() {
        return mapHashCode(this);
    }

}
