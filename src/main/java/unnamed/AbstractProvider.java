package unnamed;

import java.util.Set;

public abstract class AbstractProvider implements ProviderBase {
    @Override
    public Set getAll(Class cls) {
        return (Set) getSetHolder(cls).get();
    }

    @Override
    public Object get(Class cls) {
        ProviderHolder2 provider = getProviderHolder(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
}
