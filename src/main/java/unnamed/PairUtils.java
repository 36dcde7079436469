/*
 * Wraps two objects in a raw kotlin.Pair, keeping the first then the second.
 */
package unnamed;

import kotlin.Pair;

public abstract class PairUtils {
    public static final Pair makePair(Object first, Object second){
        return new Pair(first, second);
    }
}
