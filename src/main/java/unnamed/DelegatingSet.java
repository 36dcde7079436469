/*
 * Abstract set that sends removeAll to SetHelper.removeAllImpl. retainAll rejects a null
 * collection with a NullPointerException before AbstractSet's own loop runs.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class DelegatingSet<E> extends AbstractSet<E> {
    @Override
    public boolean removeAll(Collection<?> collection) {
        return SetHelper.removeAllImpl(this, collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return super.retainAll((Collection) Objects.requireNonNull(collection));
    }
}
