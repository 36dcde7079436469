package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * The loop of a {@link Cleaner}'s thread: it cleans each cleanable whose object the queue hands
 * back, until no cleanable is left.
 */
public final class CleanerThreadTask implements Runnable {
    public final ReferenceQueue<Object> queue;
    public final Set cleanables;

    public CleanerThreadTask(ReferenceQueue<Object> queue, Set cleanables) {
        this.queue = queue;
        this.cleanables = cleanables;
    }

    @Override
    public void run() {
        while (!cleanables.isEmpty()) {
            try {
                Reference<?> reference = queue.remove(60 * 1000L);
                if (reference instanceof Cleaner.Cleanable) {
                    ((Cleaner.Cleanable) reference).clean();
                }
            } catch (Throwable e) {
                // Ignored, as the cleaning loop must go on.
            }
        }
    }
}
