// Stand-in for the calendar view library (com.haibin:calendarview), which no registry serves: one
// month in the year overview, drawn through the subclass's hooks: g() the month's name, m() each
// week-day name, i() a day's marks, j() the selected day,
// k() a day's text. Fields as the subclass uses them: b..m as in BaseView, n month-name text,
// o week-name text; q item height, r item width, s text baseline, t month-name baseline,
// u week-name baseline.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarDay;

public abstract class YearView extends View {
    CalendarView calendarView;
    int year;
    int month;
    List<CalendarDay> items = new ArrayList<>();
    protected Paint b = new Paint();
    protected Paint c = new Paint();
    protected Paint d = new Paint();
    protected Paint e = new Paint();
    protected Paint f = new Paint();
    protected Paint g = new Paint();
    protected Paint h = new Paint();
    protected Paint i = new Paint();
    protected Paint j = new Paint();
    protected Paint k = new Paint();
    protected Paint l = new Paint();
    protected Paint m = new Paint();
    protected Paint n = new Paint();
    protected Paint o = new Paint();
    protected int q;
    protected int r;
    protected float s;
    protected float t;
    protected float u;
    private final int monthHeight;
    private final int weekHeight;
    private float downX;

    public YearView(Context context) {
        super(context);
        textPaint(b, 0xFF333333, 9);
        textPaint(c, 0xFFCCCCCC, 9);
        textPaint(d, 0xFF999999, 7);
        textPaint(e, 0xFFFFFFFF, 7);
        textPaint(f, 0xFFCCCCCC, 7);
        textPaint(g, 0xFF999999, 7);
        textPaint(j, 0xFF333333, 9);
        textPaint(k, 0xFFFFFFFF, 9);
        textPaint(l, 0xFFFF0000, 9);
        textPaint(m, 0xFFFF0000, 7);
        textPaint(n, 0xFF333333, 14);
        n.setTextAlign(Paint.Align.LEFT);
        textPaint(o, 0xFF999999, 8);
        h.setAntiAlias(true);
        h.setStyle(Paint.Style.FILL);
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
        monthHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        weekHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    private void textPaint(Paint paint, int color, float sp) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public abstract void g(Canvas canvas, int year, int month, int x, int y, int width, int height);

    public abstract void i(Canvas canvas, CalendarDay calendar, int x, int y);

    public abstract boolean j(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme);

    public abstract void k(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected);

    public abstract void m(Canvas canvas, int week, int x, int y, int width, int height);

    private static float baseline(Paint paint, int height) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return height / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        r = (width - getPaddingLeft() - getPaddingRight()) / 7;
        q = r;
        s = baseline(b, q);
        t = baseline(n, monthHeight);
        u = baseline(o, weekHeight);
        setMeasuredDimension(width, monthHeight + weekHeight + 6 * q);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        g(canvas, year, month, left, 0, getWidth() - left - getPaddingRight(), monthHeight);
        int weekStart = calendarView == null ? 1 : calendarView.weekStart;
        for (int column = 0; column < 7; column++) {
            m(canvas, (weekStart - 1 + column) % 7, left + column * r, monthHeight, r, weekHeight);
        }
        CalendarDay selected = calendarView == null ? null : calendarView.getSelectedCalendar();
        for (int index = 0; index < items.size(); index++) {
            CalendarDay calendar = items.get(index);
            if (!calendar.isCurrentMonth()) {
                continue;
            }
            int x = left + index % 7 * r;
            int y = monthHeight + weekHeight + index / 7 * q;
            boolean isSelected = calendar.equals(selected);
            boolean hasScheme = calendar.hasSchemes();
            if (hasScheme) {
                boolean drawScheme = !isSelected || j(canvas, calendar, x, y, true);
                if (drawScheme) {
                    i(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                j(canvas, calendar, x, y, false);
            }
            k(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** A tap opens this month; a horizontal swipe turns the year. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && calendarView != null) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 2f) {
                calendarView.turnPage(dx < 0 ? 1 : -1);
            } else {
                calendarView.openMonth(year, month);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
