/*
 * Wraps one object in a fixed-size list backed by an array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class Lists {

    public static List singletonList(Object t) {
        return Arrays.asList(new Object[]{t});
    }
}
