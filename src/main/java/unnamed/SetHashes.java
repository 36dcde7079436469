/*
 * Sums element hash codes, counting null as 0, so the result does not depend on iteration order;
 * overflow wraps around.
 */
package unnamed;

import java.util.Set;

public abstract class SetHashes {
    public static int computeHashCode(Set set) {
        int sum = 0;
        for (Object each : set) {
            sum += each != null ? each.hashCode() : 0;
        }
        return sum;
    }
}
