package unnamed;

import java.util.RandomAccess;

public abstract class AbstractImmutableList extends BaseProtoList implements ListSupport.ModifiableList, RandomAccess, PrimitiveCollection {
    protected AbstractImmutableList() {
        super(false);
    }
}
