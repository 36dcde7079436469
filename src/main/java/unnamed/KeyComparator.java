/*
 * Orders Map entries by their String keys in natural lexicographic order; non-entry arguments or
 * non-string keys fail the casts.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class KeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((String) ((Map.Entry) first).getKey()).compareTo((String) ((Map.Entry) second).getKey());
    }
}
