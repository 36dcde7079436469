package unnamed;

import java.util.List;

/** Items found by key ({@link LookupResult}). */
public interface LookupSource {
    LookupItem find(String key);

    List getItems();
}
