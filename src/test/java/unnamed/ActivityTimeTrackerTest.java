/*
 * Checks that ActivityTimeTracker reports a screen by one of two listener pairs. A screen whose
 * name is in pageKeys gets onStarted and onTrackedTime, and any other screen gets
 * onStartedInCategory and onTrackedTimeInCategory. Enter and leave are called in pairs, and the
 * expected list demands that each stop comes from the same pair as its start, in call order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Entering and leaving a screen reports a start and a stop of the same kind.
@RunWith(RobolectricTestRunner.class)
@Config(application = FileVerifierTest.PlainApp.class)
public class ActivityTimeTrackerTest {
    @Test
    public void leavingAScreenStopsTheKindOfTrackingThatEnteringStarted() {
        ActivityTimeTracker tracker = new ActivityTimeTracker();
        // Only WordScreen is put in pageKeys, so OtherScreen is the case of a screen with no
        // entry.
        tracker.pageKeys.put("WordScreen", "words");
        final List<String> heard = new ArrayList<>();
        tracker.addListener(new ActivityTimeTracker.Listener() {
            @Override
            public void onStarted(String key, String category) {
                heard.add("start " + category);
            }

            @Override
            public void onTrackedTime(String key, String category, long durationMillis) {
                heard.add("stop " + category);
            }

            @Override
            public void onStartedInCategory(String key, String category) {
                heard.add("startInCategory " + category);
            }

            @Override
            public void onTrackedTimeInCategory(String key, String category, long durationMillis) {
                heard.add("stopInCategory " + category);
            }
        });

        tracker.enter("WordScreen");
        tracker.leave("WordScreen");
        tracker.enter("OtherScreen");
        tracker.leave("OtherScreen");

        // Each listener method logs its category argument, so these strings demand that the
        // tracker passes the screen name there, not the mapped value "words".
        assertEquals(Arrays.asList("start WordScreen", "stop WordScreen",
                "startInCategory OtherScreen", "stopInCategory OtherScreen"), heard);
    }
}
