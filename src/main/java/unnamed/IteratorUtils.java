package unnamed;

import java.util.Iterator;

public abstract class IteratorUtils {
    public static int indexOf(Iterator iterator, ElementCondition condition) {
        ArgumentChecks.checkNotNull(condition, "predicate");
        int i = 0;
        while (iterator.hasNext()) {
            if (condition.matches(iterator.next())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static Iterator transform(Iterator iterator, Transformer transformer) {
        transformer.getClass();
        return new TransformingIterator(iterator, transformer);
    }

    public static void clear(Iterator iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
