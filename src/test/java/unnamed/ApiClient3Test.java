/*
 * Runs two searches on a fresh ApiClient3 and then checks that its streams collection is empty
 * once they have ended. The latch task is queued on the shared network executor after both
 * searches, and the test treats its run as the sign that the earlier work there has finished.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.utils.ExamApp;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ApiClient3Test {
    // A session's AI calls that have ended leave nothing behind for cancel() to stop.
    @Test
    public void endedSearchesLeaveNoStreams() throws InterruptedException {
        ApiClient3 client = new ApiClient3();
        // The chunk, message and completion callbacks do nothing; only the client's own
        // bookkeeping is checked.
        client.search("一", chunk -> { }, message -> { }, () -> { });
        client.search("二", chunk -> { }, message -> { }, () -> { });
        CountDownLatch ended = new CountDownLatch(1);
        ApiClient.networkExecutor.execute(ended::countDown);

        // If the marker task does not run within 60 seconds the assertion fails, rather than the
        // test hanging.
        assertTrue(ended.await(60, TimeUnit.SECONDS));
        assertEquals(0, client.streams.size());
    }
}
