/*
 * Random-access list base that always constructs ProtoListBase with false.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractImmutableList extends ProtoListBase implements ProtoList, RandomAccess, PrimitiveCollection {
    protected AbstractImmutableList() {
        super(false);
    }
}
