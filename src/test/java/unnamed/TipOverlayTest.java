/*
 * Under Robolectric, shows the TipOverlay singleton on a bare Activity and finds its view in the
 * decor view by VIEW_TAG. It then calls removeAsync from a separate thread and checks that the
 * tagged view is gone.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class TipOverlayTest {
    // A screen's loading ends on a worker thread (SimulateActivity) and takes its overlay away there.
    @Test
    public void theOverlayIsGoneAfterRemoveAsyncFromAWorkerThread() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        TipOverlay.getInstance().show(activity);
        assertNotNull(decorView.findViewWithTag(TipOverlay.VIEW_TAG));

        Thread worker = new Thread(() -> TipOverlay.getInstance().removeAsync());
        worker.start();
        worker.join();
        // join waits for removeAsync to return, and idleMainLooper then runs whatever the main
        // looper has queued, so a removal posted there happens before the assertion.
        ShadowLooper.idleMainLooper();

        assertNull(decorView.findViewWithTag(TipOverlay.VIEW_TAG));
    }
}
