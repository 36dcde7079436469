package unnamed;

import java.util.AbstractList;

/**
 * The base of the {@link ProtoList}s: a list that refuses changes once it is frozen.
 */
public abstract class ProtoListBase extends AbstractList implements ProtoList {
    public boolean isMutable;

    public ProtoListBase(boolean isMutable) {
        this.isMutable = isMutable;
    }

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    public final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
