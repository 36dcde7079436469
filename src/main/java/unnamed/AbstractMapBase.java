/*
 * Abstract map-backed type that passes its Map straight to MapBackedBase.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapBase extends MapBackedBase {

  public AbstractMapBase(Map map) {
    super(map);
  }
}
