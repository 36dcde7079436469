/*
 * Serves lookup items as a list and by key from two caller-supplied collections. find returns null
 * for unknown keys.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class LookupResult implements LookupSource {

  public final List items;
  public final Map itemsByKey;


  public LookupResult(final List items, final Map itemsByKey) {
    this.items = items;
    this.itemsByKey = itemsByKey;
  }

  @Override
  public LookupItem find(final String key) {
    return (LookupItem) itemsByKey.get(key);
  }

  @Override
  public List getItems() {
    return items;
  }
  
}
