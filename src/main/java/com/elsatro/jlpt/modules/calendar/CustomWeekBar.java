/*
 * Builds the weekday header from the custom_week_bar layout. d() labels each child from a string
 * array rotated by the week's start day, and c() moves a single selected state between children,
 * remembering it in currentIndex.
 */
package com.elsatro.jlpt.modules.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.haibin.calendarview.WeekBar;

import unnamed.CalendarDay;

public class CustomWeekBar extends WeekBar {
    /**
     * Holds the index of the child last marked selected; it starts at 0, so the first c() call
     * clears child 0.
     */
    public int currentIndex;
    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(0xFFFFFFFF);
    }



    public final String getWeekName(int position, int weekStart) {
        String[] array = getContext().getResources().getStringArray(2130903042);

        int totalDays = 7;
        String week = "";
        // weekStart 1 reads the array as is; 2 shifts forward by one, so position 6 wraps to
        // array[0]; any other value shifts back by one, so position 0 reads array[6].
        switch (weekStart) {
            case 1:
                week = array[position];
                break;
            case 2:
                week = array[position == (totalDays - 1) ? 0 : position + 1];
                break;
            default:
                week = array[position == 0 ? (totalDays - 1) : (position - 1)];
                break;
        }
        return week;
    }



    @Override
    public void c(CalendarDay calendar, int minSelectWeek, boolean isResetSelectLocation) {
        // The old child is deselected before the new index is computed, so exactly one child ends
        // up selected even when the index is unchanged.
        getChildAt(currentIndex).setSelected(false);
        int index = a(calendar, minSelectWeek);
        getChildAt(index).setSelected(true);
        currentIndex = index;

    }

    @Override
    public void d(int weekStart) {
        // Every child is cast to TextView, so the inflated layout must hold only TextViews, and at
        // most seven of them to stay within the positions getWeekName maps.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekName(i, weekStart));
        }
    }

}
