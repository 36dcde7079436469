package com.elsatro.jlpt.modules.exam.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.elsatro.jlpt.utils.ExamApp;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TipOverlay;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ExamScheduleActivityTest {

    // A config list without the details entry still shows the schedule, with empty details.
    // (The screen's own request stops on ApiClient's hidden base URL; its views are set up by then.
    // The `language` locale keeps BaseActivity off its hidden preference key, as in NewHomeActivityTest.)
    @Test
    public void scheduleWithoutDetailsIsShown() {
        Locale.setDefault(new Locale("language"));
        ActivityController<ExamScheduleActivity> controller = Robolectric.buildActivity(ExamScheduleActivity.class);
        assertThrows(IllegalArgumentException.class, controller::create);
        ExamScheduleActivity activity = controller.start().resume().visible().get();

        ExamScheduleActivity.showSchedule(activity, "7/6", "N2", "9:00", "12:00", "3/1", "500", null, null);
        ShadowLooper.idleMainLooper();

        assertEquals("500", activity.feeView.getText().toString());
        assertEquals("", activity.detailsView.getText().toString());
        TipOverlay.getInstance().removeImmediately(); // the stopped request's overlay, kept by the singleton
    }
}
