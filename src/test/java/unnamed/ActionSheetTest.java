/*
 * Opens the shared ActionSheet over a real activity with three options, taps the second row in its
 * list, and records the listener calls. The selection callback dismisses the sheet itself, and the
 * test expects exactly "selected 1" followed by "dismissed", with the sheet no longer showing. The
 * tap needs the sheet's ListView to be reachable from the activity window's decor view under
 * R.id.list_view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActionSheetTest.PlainApp.class)
public class ActionSheetTest {
    /**
     * This application class is private to ActionSheetTest and returns itself as the context, just
     * like the copies in the widget tests.
     */
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    @Test
    public void aTappedItemReachesTheListenerByTheNameItOverrides() {
        // setup() takes the activity through create, start and resume, so the anchor view gets a
        // window to show the sheet against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        final List<String> heard = new ArrayList<>();
        ActionSheet.getInstance().create(activity, true, new String[]{"a", "b", "c"}).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOptionSelected(int position) {
                heard.add("selected " + position);
                ActionSheet.getInstance().dismiss();
            }

            @Override
            public void onDismiss() {
                heard.add("dismissed");
            }
        }).setOptions(514).showAt(anchor, Gravity.BOTTOM, Gravity.END);
        // Idling the main looper lets the show call finish before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ActionSheet.getInstance().isShowing());

        ListView list = activity.getWindow().getDecorView().findViewById(R.id.list_view);
        // The position and id are both 1, the second of "a", "b" and "c"; the view is null because
        // the listener is not expected to need it.
        list.performItemClick(null, 1, 1);

        // The count of two shows that dismissing inside onOptionSelected fires onDismiss once and
        // that no other callback fires.
        assertEquals(2, heard.size());
        assertEquals("selected 1", heard.get(0));
        assertEquals("dismissed", heard.get(1));
        assertFalse(ActionSheet.getInstance().isShowing());
    }
}
