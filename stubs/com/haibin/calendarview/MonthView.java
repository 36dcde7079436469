// Stand-in for the calendar view library (com.haibin:calendarview), which no registry serves: a month
// page, six weeks of days, each drawn through the subclass's hooks: p() sees the item sizes,
// u() draws the selected day (and says whether its marks are drawn too), t() a day's marks, v() its text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import unnamed.CalendarDay;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    public void p() {
    }

    public abstract void t(Canvas canvas, CalendarDay calendar, int x, int y);

    public abstract boolean u(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme);

    public abstract void v(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    final void onPreview() {
        p();
    }

    @Override
    final int rows() {
        return 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarDay selected = calendarView == null ? null : calendarView.getSelectedCalendar();
        for (int index = 0; index < items.size(); index++) {
            CalendarDay calendar = items.get(index);
            int x = index % 7 * q;
            int y = index / 7 * p;
            boolean isSelected = calendar.equals(selected);
            boolean hasScheme = calendar.hasSchemes();
            if (hasScheme) {
                boolean drawScheme = !isSelected || u(canvas, calendar, x, y, true);
                if (drawScheme) {
                    t(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                u(canvas, calendar, x, y, false);
            }
            v(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
