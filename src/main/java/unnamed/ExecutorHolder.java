/*
 * Two process-wide executors, for I/O and compute work, created at class load.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class ExecutorHolder {
    public static final Executor ioExecutor = new IoExecutor();
    public static final Executor computeExecutor = new ComputeExecutor();
}
