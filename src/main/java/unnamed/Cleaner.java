/*
 * Keeps cleanup actions tied to objects: register wraps an object and its Runnable in a
 * PhantomCleanable built over the shared reference queue and set, then adds it to the set. create
 * builds a cleaner, registers the cleaner itself with an EmptyRunnable, and starts a daemon
 * CleanerThreadTask over the same queue and set.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Cleaner {
    /**
     * Synchronized because the worker thread started in create holds this same set while register
     * may add to it from other threads.
     */
    public final Set cleanables = Collections.synchronizedSet(new HashSet<>());
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public Cleanable register(Object obj, Runnable runnable) {
        PhantomCleanable cleanable = new PhantomCleanable(obj, this.referenceQueue, this.cleanables, runnable, null);
        this.cleanables.add(cleanable);
        return cleanable;
    }

    public static Cleaner create() {
        Cleaner cleaner = new Cleaner();
        cleaner.register(cleaner, new EmptyRunnable());
        ReferenceQueue<Object> referenceQueue = cleaner.referenceQueue;
        Set cleanables = cleaner.cleanables;
        CleanerThreadTask task = new CleanerThreadTask(referenceQueue, cleanables);
        Thread thread = new Thread(task, "");
        // Daemon, so the worker thread does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }

    public interface Cleanable {
        void clean();
    }
}
