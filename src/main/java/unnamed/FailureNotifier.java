/*
 * Runnable that, while holding the task's lock, passes the result's exception to the task's
 * listener when one is set.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class FailureNotifier implements Runnable {
    public final ListenerTask task;
    public final Result result;

    public FailureNotifier(ListenerTask task, Result result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (ListenerTask.getLock(task)) {
            ListenerTask currentTask = task;
            if (ListenerTask.getListener(currentTask) != null) {
                // The listener is read twice, both times under the lock; a null exception makes
                // checkNotNull throw NullPointerException.
                ListenerTask.getListener(currentTask).onFailure((Exception) Preconditions.checkNotNull(result.getException()));
            }
        }
    }
}
