package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of a call, by key.
 */
public class HeaderMap {
    private final Map values = new HashMap();

    public Object get(Object key) {
        return values.get(key);
    }
}
