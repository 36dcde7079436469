/*
 * Checks that ProgressDialogHelper's singleton drops its overlay, messageView and progressBar
 * references once the activity it was shown on is destroyed. The activity goes through pause, stop
 * and destroy in the order Android uses, and only then are the fields read.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ProgressDialogHelperTest {
    // A download's overlay is still up when the user leaves its screen.
    @Test
    public void aDestroyedScreensOverlayViewsAreLetGo() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The singleton outlives this activity while holding views it created for it.
        ProgressDialogHelper.getInstance().show(screen.get());

        screen.pause().stop().destroy();

        assertNull(ProgressDialogHelper.getInstance().overlay);
        assertNull(ProgressDialogHelper.getInstance().messageView);
        assertNull(ProgressDialogHelper.getInstance().progressBar);
    }
}
