package unnamed;

import java.util.List;

/**
 * A repeated field of a {@link ProtoLiteMessage}: a list that may be frozen, and copied into a
 * list that can change.
 */
public interface ProtoList extends List {
    boolean isModifiable();

    ProtoList mutableCopyWithCapacity(int capacity);
}
