/*
 * Base for read-only list iterators. add and set always throw UnsupportedOperationException,
 * remove does the same through Guava's UnmodifiableIterator, and subclasses supply the navigation.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;
import java.util.ListIterator;

public abstract class ImmutableListIterator extends UnmodifiableIterator implements ListIterator {
    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
