/*
 * Checks that, with nobody signed in, ManagerEntranceActivity reports no manager and its launch
 * starts nothing.
 */
package com.elsatro.jlpt.modules.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ManagerEntranceActivityTest.PlainApp.class)
public class ManagerEntranceActivityTest {
    /**
     * A minimal AbstractApp that is its own context, used in place of ExamApp for this test.
     */
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    // Who may edit content: nobody signed in is a manager, and the console doesn't open for them.
    @Test
    public void consoleStaysClosedWhenNobodyIsSignedIn() {
        Activity about = Robolectric.buildActivity(Activity.class).create().get();

        assertFalse(ManagerEntranceActivity.isManager());
        ManagerEntranceActivity.launch(about);
        // Robolectric records started activities, so a null next one means launch returned without
        // starting the console.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
