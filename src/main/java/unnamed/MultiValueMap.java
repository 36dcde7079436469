/*
 * Declares a map that can hold several values per key, queried by key, as a whole map, as a key
 * set or by key and value pair.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface MultiValueMap {
    Collection getValues(Object key);

    Map asMap();

    Set keySet();

    boolean containsEntry(Object key, Object value);
}
