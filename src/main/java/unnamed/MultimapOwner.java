package unnamed;

import java.util.Map;

/**
 * A multimap kept as a map from each key to the collection of its values, and the number of
 * values in all; the {@link WrappedCollection}s of its keys change both.
 */
public class MultimapOwner {
    public final Map map;
    public int totalSize;

    public MultimapOwner(Map map) {
        this.map = map;
    }

    public static Map getMap(MultimapOwner owner) {
        return owner.map;
    }

    public static int getTotalSize(MultimapOwner owner) {
        return owner.totalSize;
    }

    public static void setTotalSize(MultimapOwner owner, int totalSize) {
        owner.totalSize = totalSize;
    }
}
