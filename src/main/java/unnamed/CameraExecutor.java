/*
 * Lazily created, process-wide executor that runs tasks on a fixed pool of two threads, each named
 * with an increasing counter. getInstance uses double-checked locking on the volatile field, so
 * concurrent first calls still create only one instance.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraExecutor implements Executor {

    public static volatile Executor instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {

        public final AtomicInteger threadCount = new AtomicInteger(0);

        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Locale.US keeps the digits ASCII on any device locale. Names run camerax_io_0,
            // camerax_io_1 and onward as the pool creates threads.
            String name = String.format(Locale.US, "CameraX-camerax_io_%d", this.threadCount.getAndIncrement());
            thread.setName(name);
            return thread;
        }
    });

    public CameraExecutor() {
    }

    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    public static Executor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CameraExecutor.class) {
            if (instance == null) {
                instance = new CameraExecutor();
            }
        }
        return instance;
    }
}
