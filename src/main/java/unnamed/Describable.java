/*
 * Gives subclasses a debug toString made of the simple class name and a hex identity, and leaves
 * transform for them to define.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;

public abstract class Describable {
    @Override
    public String toString() {
        return DebugStringsKt.getClassSimpleName(this) + "@" + DebugStringsKt.getHexAddress(this);
    }

    public abstract Object transform(Object op);
}
