package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * A {@link Cleaner.Cleanable} that runs its action once, when asked or when its object has become
 * phantom reachable; it stays in its cleaner's set until then.
 */
public final class PhantomCleanable extends PhantomReference<Object> implements Cleaner.Cleanable {
    public final Set cleanables;
    public final Runnable action;

    /** The last argument is the marker that the pieces pass as null. */
    public PhantomCleanable(Object referent, ReferenceQueue<Object> queue, Set cleanables, Runnable action, Object marker) {
        super(referent, queue);
        this.cleanables = cleanables;
        this.action = action;
    }

    @Override
    public void clean() {
        if (cleanables.remove(this)) {
            clear();
            action.run();
        }
    }
}
