/*
 * Sums element hash codes with null counted as zero, as the Set.hashCode contract requires; int
 * overflow wraps silently.
 */
package unnamed;

import java.util.Set;

public abstract class HashCodeUtils {

    public static int sumHashCodes(Set<?> objects) {
        int sum = 0;
        for (Object object : objects) {
            int hashCode;
            if (object == null) {
                hashCode = 0;
            } else {
                hashCode = object.hashCode();
            }
            sum += hashCode;
        }
        return sum;
    }
}
