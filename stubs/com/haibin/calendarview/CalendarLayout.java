// Stand-in for the calendar view library (com.haibin:calendarview), which no registry serves: holds a
// CalendarView above the content; dragging up folds the calendar to one week, dragging down opens
// it. p() says whether it is open, i() opens it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private final int touchSlop;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private CalendarView calendarView() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public boolean p() {
        CalendarView calendarView = calendarView();
        return calendarView == null || !calendarView.isFolded();
    }

    public boolean i() {
        CalendarView calendarView = calendarView();
        if (calendarView == null || !calendarView.isFolded()) {
            return false;
        }
        calendarView.fold(false);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CalendarView calendarView = calendarView();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && calendarView != null && !calendarView.l()) {
            float dy = event.getY() - downY;
            if (dy < -3 * touchSlop && !calendarView.isFolded()) {
                calendarView.fold(true);
            } else if (dy > 3 * touchSlop && calendarView.isFolded()) {
                calendarView.fold(false);
            }
        }
        return false;
    }
}
