// Stand-in for the calendar view library (com.haibin:calendarview), which no registry serves: the row
// of week-day names above the days. Subclasses fill it; c() hears of the selected day, d() of the
// first day of the week, and a() gives the column of a day.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.CalendarDay;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
    }

    public void c(CalendarDay calendar, int weekStart, boolean isClick) {
    }

    public void d(int weekStart) {
    }

    public int a(CalendarDay calendar, int weekStart) {
        return (CalendarUtil.dayOfWeek(calendar.getYear(), calendar.getMonth(), calendar.getDay()) - weekStart + 7) % 7;
    }
}
