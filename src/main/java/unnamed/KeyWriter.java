/*
 * Single-method callback that takes a typed key, an iterator and a value to write.
 */
package unnamed;

import java.util.Iterator;

public interface KeyWriter {
    void write(TypedKey key, Iterator iterator, Object value);
}
