/*
 * Draws each day cell of a month grid: a circle drawn by u(), a column of small coloured bars (one
 * per scheme) near the cell's right edge, and the day number above its lunar text. The constructor
 * prepares circlePaint, p() derives radius from q and p, and t(), u() and v() read radius together
 * with the inherited paints. radius stays 0 until p() has run, so the circles have no size before
 * then.
 */
package com.elsatro.jlpt.modules.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bytedance.gromore.R;
import com.haibin.calendarview.MonthView;

import java.util.List;

import unnamed.CalendarDay;
import unnamed.ColorUtils;

public class CustomMonthView extends MonthView {

    public int radius;

    public Paint circlePaint;

    public CustomMonthView(Context context) {
        super(context);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        // The fill colour is resolved once here and shared by every current-day disc that v()
        // draws.
        int mSchemeBasicColor = ColorUtils.getColor(R.color.colorAccent);
        circlePaint.setColor(mSchemeBasicColor);
    }
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public void p() {
        // Integer division happens before the multiply: with q=110 and p=88 this gives 88/11 = 8,
        // times 5 = 40.
        radius = Math.min(q, p) / 11 * 5;
    }
    @Override
    public void t(Canvas canvas, CalendarDay calendar, int x, int y) {
        List<CalendarDay.Scheme> schemes = calendar.getSchemes();
        if (schemes == null || schemes.size() == 0) return;

        // Every size goes through dpToPx, so at density 2 the gap mRadius is 4 px and barHeight is
        // 8 px; w is q/20, truncated, then scaled the same way.
        int mRadius = dpToPx(getContext(), 2f);
        int top = y + mRadius;

        int w = dpToPx(getContext(), q / 20);
        int barHeight = dpToPx(getContext(), 4f);
        // one bar per scheme, stacked downwards at the right edge of the cell
        for (CalendarDay.Scheme scheme : schemes) {
            // The same paint h is recoloured for each scheme, so after the loop it keeps the last
            // scheme's colour.
            h.setColor(scheme.getColor());

            canvas.drawRect(x + q - w - 2 * mRadius, top, x + q - 2 * mRadius, top + barHeight, h);

            // Each bar moves the next one down by gap plus height, so at density 2 the bars start
            // at y+4, y+16 and y+28.
            top += mRadius + barHeight;
        }
    }
    @Override
    public boolean u(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme) {
        // The circle is centred at half of q across and half of p down from (x, y), and the method
        // always returns true.
        canvas.drawCircle(x + q / 2, y + p / 2, radius, i);
        return true;
    }

    @Override
    public void v(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        // The day number's baseline is top + r, with top lying p/6 above y; the lunar line sits
        // lower, at y + p/10 + r.
        int top = y - p / 6;
        int cy = y + p / 2;

        // The current day gets a filled circlePaint disc only while it is not selected.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, radius, circlePaint);
        }

        // The branch order sets precedence: selection beats schemes, which beat the plain case; in
        // the plain case the current day beats the current month when choosing paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top + r,
                    k);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    y + p / 10 + r,
                    e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top + r,
                    calendar.isCurrentMonth() ? j : c);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    y + p / 10 + r,
                    g);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    top + r,
                    calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            canvas.drawText(calendar.getLunar(),
                    cx,
                    y + p / 10 + r,
                    calendar.isCurrentDay() ? m : calendar.isCurrentMonth() ? d : f);
        }
    }


}
