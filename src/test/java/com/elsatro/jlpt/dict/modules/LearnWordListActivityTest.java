/*
 * Drives LearnWordListActivity's static starters from a bare host activity and reads its static
 * pendingWordIds after each pair of calls, so the check relies on that field being shared across
 * starts.
 */
package com.elsatro.jlpt.dict.modules;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LearnWordListActivityTest {

    // A book too large for the intent is held aside; today's list, opened later by another starter,
    // must not load that book instead.
    @Test
    public void todaysListDoesNotLoadAnEarlierLargeBook() {
        Activity host = Robolectric.setupActivity(Activity.class);
        StringBuilder ids = new StringBuilder();
        // Each append adds eight characters, so the loop stops at exactly 204800 characters (25600
        // ids), the size the test treats as too large for the intent.
        while (ids.length() < 200 * 1024) {
            ids.append("1234567,");
        }

        LearnWordListActivity.startWithBookId(host, ids.toString());
        LearnWordListActivity.startWithOptions(host, 20, false, false, true);
        assertTrue(LearnWordListActivity.pendingWordIds == null);

        LearnWordListActivity.startWithBookId(host, ids.toString());
        LearnWordListActivity.start2(host, 20, false);
        assertTrue(LearnWordListActivity.pendingWordIds == null);
    }
}
