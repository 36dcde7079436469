/*
 * Extends Iterable with a comparator() accessor whose Comparator accepts the element type.
 */
package unnamed;

import java.util.Comparator;

public interface SortedIterable<E> extends Iterable<E> {
    Comparator<? super E> comparator();
}
