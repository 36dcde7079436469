/*
 * Static helpers over raw Iterators: a predicate search by position, a mapped view built on
 * TransformingIterator, and removal of every element.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import java.util.Iterator;

public abstract class IteratorUtils {
    /**
     * Consumes elements up to and including the first match, leaving the iterator just past it;
     * returns -1 only after exhausting it.
     */
    public static int indexOf(Iterator iterator, Predicate condition) {
        Preconditions.checkNotNull(condition, "predicate");
        int i = 0;
        while (iterator.hasNext()) {
            if (condition.apply(iterator.next())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static Iterator transform(Iterator iterator, Function transformer) {
        // Throws NullPointerException for a null transformer here, not when elements are read.
        transformer.getClass();
        return new TransformingIterator(iterator) {
            @Override
            public Object transform(Object input) {
                return transformer.apply(input);
            }
        };
    }

    public static void clear(Iterator iterator) {
        // Needs an iterator that supports remove; each element is visited, then removed.
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
