/*
 * Delays handing each WorkSpec to a Scheduler until its next run time, and keeps at most one
 * pending Runnable per work id. schedule cancels any earlier Runnable for that id and posts a new
 * one on the DelayedRunner; when it fires, the Runnable logs and calls Scheduler.schedule. cancel
 * drops and cancels the pending Runnable.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker
{
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Scheduler scheduler;
    public final DelayedRunner runnableScheduler;
    /**
     * Maps work id to its pending Runnable. Only schedule or cancel removes an entry; a Runnable
     * that has fired stays in the map.
     */
    public final Map runnables;

    public DelayedWorkTracker(Scheduler workScheduler, DelayedRunner delayedRunner) {
        scheduler = workScheduler;
        runnableScheduler = delayedRunner;
        runnables = new HashMap();
    }

    public void schedule(final WorkSpec workSpec)
    {
        // Because the old entry is removed first, rescheduling an id leaves only the newest
        // delayed run.
        Runnable runnable = (Runnable)runnables.remove(workSpec.id);
        if (runnable != null)
            runnableScheduler.cancel(runnable);

        runnable = new Runnable() {
            @Override
            public void run()
            {
                Logger.get().debug(TAG, String.format("Scheduling work %s", new Object[] {
                        workSpec.id
                }));
                scheduler.schedule(workSpec);
            }
        };
        runnables.put(workSpec.id, runnable);
        // The delay is the next run time minus now; for example, 10,000 − 7,500 gives 2,500 ms,
        // and a run time already past gives a negative delay.
        runnableScheduler.scheduleWithDelay(workSpec.calculateNextRunTime() - System.currentTimeMillis(), runnable);
    }

    public void cancel(String id)
    {
        Runnable runnable = (Runnable)runnables.remove(id);
        // An id with no pending Runnable is a no-op.
        if (runnable != null)
            runnableScheduler.cancel(runnable);
    }

}
