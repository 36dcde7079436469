package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Removes from a set all the elements of a collection, walking whichever of the two is smaller.
 */
public abstract class SetHelper {
    public static boolean removeAllImpl(Set set, Collection collection) {
        if (collection instanceof Set && collection.size() > set.size()) {
            boolean changed = false;
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                if (collection.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }
        boolean changed = false;
        for (Object element : collection) {
            changed |= set.remove(element);
        }
        return changed;
    }
}
