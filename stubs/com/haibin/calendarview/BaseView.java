// Stand-in for the calendar view library (com.haibin:calendarview), which no registry serves: what a
// month or week page draws with. The field names are those the app's subclasses use:
// b current-month text, c other-month text, d current-month lunar, e selected lunar, f other-month
// lunar, g scheme lunar, h scheme, i selected, j scheme text, k selected text, l today's text,
// m today's lunar; p item height, q item width, r text baseline.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarDay;

public abstract class BaseView extends View {
    CalendarView calendarView;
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
    List<CalendarDay> items = new ArrayList<>();
    protected int p;
    protected int q;
    protected float r;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        textPaint(b, 0xFF333333, 16);
        textPaint(c, 0xFFCCCCCC, 16);
        textPaint(d, 0xFF999999, 10);
        textPaint(e, 0xFFFFFFFF, 10);
        textPaint(f, 0xFFCCCCCC, 10);
        textPaint(g, 0xFF999999, 10);
        textPaint(j, 0xFF333333, 16);
        textPaint(k, 0xFFFFFFFF, 16);
        textPaint(l, 0xFFFF0000, 16);
        textPaint(m, 0xFFFF0000, 10);
        h.setAntiAlias(true);
        h.setStyle(Paint.Style.FILL);
        h.setColor(0xFFEFEFEF);
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0x50CFCFCF);
        p = dp(56);
    }

    final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void textPaint(Paint paint, int color, float sp) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /** Sets the item sizes and baseline for the view's width, then lets the subclass see them. */
    final void measureItems(int width) {
        q = width / 7;
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = p / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreview();
    }

    abstract void onPreview();

    abstract int rows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), p * rows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureItems(w);
    }

    /** A tap selects the day under it; a horizontal swipe turns the page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && calendarView != null) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                calendarView.turnPage(dx < 0 ? 1 : -1);
            } else if (q > 0 && p > 0) {
                int index = (int) (downY / p) * 7 + (int) (downX / q);
                if (index >= 0 && index < items.size()) {
                    calendarView.select(items.get(index), true);
                }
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
