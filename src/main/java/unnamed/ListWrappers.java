/*
 * wrap returns a lazy Guava view that applies the function to each element as it is read, so later
 * changes to the wrapped list show through.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import java.util.List;

public abstract class ListWrappers {

    public static List wrap(List wrappedList, Function contraToOriginalFunction) {
        return Lists.transform(wrappedList, contraToOriginalFunction);
    }
}
