package unnamed;

import java.util.Map;

/** The map an API connection ({@link ApiConnection#f}) holds. */
public abstract class MapUtils {
    public static Map w(Map map) {
        return map;
    }
}
