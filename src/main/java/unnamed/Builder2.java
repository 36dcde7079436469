/*
 * Abstract builder contract that produces a KeyConfig from a key set and a flag.
 */
package unnamed;

import java.util.Set;

public abstract class Builder2 {
    public abstract KeyConfig build();

    public abstract Builder2 setKeys(Set keys);

    public abstract Builder2 setFlag(boolean flag);

}
