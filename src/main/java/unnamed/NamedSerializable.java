/*
 * Base for named values that Java serialization resolves through NamedRegistry: after reading an
 * object, readResolve replaces it with whatever lookup returns for getName().
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class NamedSerializable implements Named, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;

    @Override
    abstract public String getName();

    // Resolves a deserialized instance through its name.
    public Object readResolve() throws ObjectStreamException {
        return NamedRegistry.lookup(getName());
    }
}
