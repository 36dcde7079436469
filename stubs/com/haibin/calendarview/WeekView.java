// Stand-in for the calendar view library (com.haibin:calendarview), which no registry serves: the one
// week shown when the calendar is folded, each day drawn through the subclass's hooks: o() sees the
// item sizes, u() draws the selected day, t() a day's marks, v() its text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import unnamed.CalendarDay;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    public void o() {
    }

    public abstract void t(Canvas canvas, CalendarDay calendar, int x);

    public abstract boolean u(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme);

    public abstract void v(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    final void onPreview() {
        o();
    }

    @Override
    final int rows() {
        return 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarDay selected = calendarView == null ? null : calendarView.getSelectedCalendar();
        for (int index = 0; index < items.size(); index++) {
            CalendarDay calendar = items.get(index);
            int x = index * q;
            boolean isSelected = calendar.equals(selected);
            boolean hasScheme = calendar.hasSchemes();
            if (hasScheme) {
                boolean drawScheme = !isSelected || u(canvas, calendar, x, true);
                if (drawScheme) {
                    t(canvas, calendar, x);
                }
            } else if (isSelected) {
                u(canvas, calendar, x, false);
            }
            v(canvas, calendar, x, hasScheme, isSelected);
        }
    }
}
