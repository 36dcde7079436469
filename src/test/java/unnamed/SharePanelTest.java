/*
 * Checks that SharePanel's singleton, shown with a listener, reports both the skip hook and the
 * result of a share tap. Tapping the WeChat button on a plain activity calls onSkipped and then
 * onError2, and no other callback. forceDismiss closes the panel so the singleton is left closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class SharePanelTest {

    // Every share button first calls the skip hook; the result that follows must still reach the caller.
    @Test
    public void theResultAfterTheSkipHookReachesTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        SharePanel panel = SharePanel.getInstance();
        // Each callback appends its name, so heard keeps the order in which they were called.
        panel.show(activity, new SharePanel.ShareListener() {
            @Override
            public void onError2(String type, String error) {
                heard.add("error");
            }

            @Override
            public void onErrorCode(String type, int code) {
                heard.add("code");
            }

            @Override
            public void onSkipped(String type) {
                heard.add("skipped");
            }

            @Override
            public void onComplete2(String type) {
                heard.add("complete");
            }

            @Override
            public void onCancel2(String type) {
                heard.add("cancel");
            }
        });

        // A plain activity can't share to WeChat, so the tap ends in an error.
        panel.panelView.findViewById(R.id.wx_share).performClick();

        // A size of exactly two means one result follows the skip. A missing result or a second
        // one would change the count.
        assertEquals(2, heard.size());
        assertEquals("skipped", heard.get(0));
        assertEquals("error", heard.get(1));
        panel.forceDismiss();
    }
}
