/*
 * Kotlin mutable set base for map entries. contains and remove return false for anything that is
 * not a Map.Entry, and pass entries on to the subclass hooks doContains and doRemove.
 */
package unnamed;

import java.util.Map;
import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.Intrinsics;

public abstract class MapEntrySet extends AbstractMutableSet {

    @Override
    public final boolean contains(Object o) {
        return o instanceof Map.Entry ? containsEntry((Map.Entry) o) : false;
    }

    @Override
    public final boolean remove(Object o) {
        return o instanceof Map.Entry ? doRemove((Map.Entry) o) : false;
    }

    public final boolean containsEntry(Map.Entry element) {
        // Throws on a null entry before doContains runs.
        Intrinsics.checkNotNullParameter(element, "element");
        return doContains(element);
    }

    public abstract boolean doContains(Map.Entry entry);

    public abstract boolean doRemove(Map.Entry entry);
}
