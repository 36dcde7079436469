/*
 * Wraps an iterator and passes each element through the subclass's transform as next returns it,
 * while hasNext and remove go straight to the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    public final Iterator delegate;

    public TransformingIterator(Iterator<?> iterator) {
        // getClass() makes a null iterator fail at construction with NullPointerException rather
        // than on first use.
        iterator.getClass();
        this.delegate = iterator;
    }

    public abstract Object transform(Object input);

    @Override
    public final boolean hasNext()
    {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next()
    {
        return this.transform(this.delegate.next());
    }

    @Override
    public final void remove()
    {
        this.delegate.remove();
    }
}
