package unnamed;

import java.util.Map;

/**
 * The base of the collections among the pieces that keep their entries in a {@link Map}.
 */
public abstract class MapBackedBase {
    public final Map map;

    public MapBackedBase(Map map) {
        this.map = map;
    }
}
