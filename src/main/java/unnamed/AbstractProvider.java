/*
 * Implements ComponentContainer lookups on top of provider lookups: get unwraps getProvider's
 * result and returns null when no provider exists, while setOf unwraps setOfProvider's result as a
 * Set.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;
import java.util.Set;

public abstract class AbstractProvider implements ComponentContainer {
    @Override
    public Set setOf(Class cls) {
        return (Set) setOfProvider(cls).get();
    }

    @Override
    public Object get(Class cls) {
        Provider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
}
