/*
 * Checks that FutureCallbackRunnable, run on a FutureTask that has already completed, passes the
 * task's result to onSuccess and never calls onFailure. The task runs on the test thread first, so
 * its result is ready before the runnable reads it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.FutureTask;

import org.junit.Test;

// A plain done future hands its result to the callback.
public class FutureCallbackRunnableTest {
    @Test
    public void aPlainTaskFutureGivesItsResultToTheCallback() {
        FutureTask<Object> task = new FutureTask<>(() -> "done");
        task.run();
        // Slot 0 receives what onSuccess gets and slot 1 what onFailure gets. An array lets the
        // anonymous class write to them.
        Object[] seen = new Object[2];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                seen[0] = result;
            }

            @Override
            public void onFailure(Throwable error) {
                seen[1] = error;
            }
        };

        new FutureCallbackRunnable(task, callback).run();

        assertEquals("done", seen[0]);
        assertNull(seen[1]);
    }
}
