/*
 * Builds CustomWeekBar views on a plain app context and checks their seven TextView columns: the
 * weekday name each column shows after d is called, and the column selected after c is called with
 * one fixed day.
 */
package com.elsatro.jlpt.modules.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CalendarDay;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomWeekBarTest.PlainApp.class)
public class CustomWeekBarTest {
    // App itself isn't in the build yet; the week bar only needs a context with the app's resources.
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    /**
     * Reads a column's text; each child is expected to be a TextView.
     */
    private static String name(CustomWeekBar bar, int column) {
        return ((TextView) bar.getChildAt(column)).getText().toString();
    }

    @Test
    public void weekDayNamesFollowTheFirstDayOfTheWeek() {
        Context context = RuntimeEnvironment.getApplication();
        // Expected names come from the same string-array resource by its id, so the checks follow
        // that resource's content.
        String[] names = context.getResources().getStringArray(2130903042);
        CustomWeekBar bar = new CustomWeekBar(context);
        assertEquals(7, bar.getChildCount());

        bar.d(1);
        assertEquals(names[0], name(bar, 0));
        assertEquals(names[6], name(bar, 6));

        // With 2 the names shift by one place: column 0 shows names[1] and column 6 wraps round to
        // names[0].
        bar.d(2);
        assertEquals(names[1], name(bar, 0));
        assertEquals(names[0], name(bar, 6));

        // With 7 the shift is six places: column 0 shows names[6] and column 6 shows names[5].
        bar.d(7);
        assertEquals(names[6], name(bar, 0));
        assertEquals(names[5], name(bar, 6));
    }

    @Test
    public void selectingADayMarksOnlyItsColumn() {
        CustomWeekBar bar = new CustomWeekBar(RuntimeEnvironment.getApplication());
        CalendarDay wednesday = new CalendarDay();
        wednesday.setYear(2024);
        wednesday.setMonth(5);
        wednesday.setDay(8);

        bar.c(wednesday, 1, true);
        assertTrue(bar.getChildAt(3).isSelected());

        // Changing c's second argument from 1 to 2 moves the selection one column left, from 3 to
        // 2, and the old column is no longer selected.
        bar.c(wednesday, 2, true);
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(3).isSelected());
    }
}
