/*
 * Draws the compact month blocks of a year page: a month title, plus an extra label after February
 * in leap years, week headers, and day numbers over a rounded background whose colour steps with
 * the day's number of schemes. Positions come from dpToPx and the inherited fields r, q, s, t and
 * u. getSchemeColor returns 0 to tell i() to draw no background at all.
 */
package com.elsatro.jlpt.modules.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.YearView;

import java.util.List;

import unnamed.CalendarDay;
import unnamed.ColorUtils;

public class CustomYearView extends YearView {
    public Paint leapTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int offset;
    public CustomYearView(Context context) {
        super(context);
        // offset is 3 dp taken off the title's x position, so the title starts slightly left of
        // r/2 from the block's x.
        offset = dpToPx(context, 3f);

        // The leap label uses its own paint: 12 dp text, a fixed grey, fake bold.
        leapTextPaint.setTextSize(dpToPx(context, 12f));
        leapTextPaint.setColor(0xFFD1D1D1);
        leapTextPaint.setAntiAlias(true);
        leapTextPaint.setFakeBoldText(true);
    }
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void g(Canvas canvas, int year, int month, int x, int y, int width, int height) {
        String[] months = getContext().getResources().getStringArray(2130903052);
        float baselineY = t;

        // month is 1-based here: 1 reads months[0], and 0 would index out of bounds.
        String text = months[month - 1];
        float textWidth = r / 2 + x - offset;

        canvas.drawText(text, textWidth, y + baselineY, n);

        if (month == 2 && isLeapYear(year)) {
            // The extra label starts at the title's own x plus its measured width plus 6 dp, so it
            // follows the title on the same baseline.
            float textWidthValue = measureText(n, text);

            canvas.drawText(
                    getContext().getString(2131821728),
                    r / 2 + x - offset + textWidthValue + dpToPx(getContext(), 6),
                    y + t,
                    leapTextPaint);
        }
    }



    @Override
    public void i(Canvas canvas, CalendarDay calendar, int x, int y) {
        int schemeColor = getSchemeColor(calendar);
        if (schemeColor != 0) {
            // With r=60 and q=40 the rectangle is inset 3 px on every side and its corners use
            // radius 4.
            int outerMargin = r / 20;
            int cornerRadius = Math.min(r, q) / 10;

            h.setColor(schemeColor);
            canvas.drawRoundRect(
                    x + outerMargin,
                    y + outerMargin,
                    x + r - outerMargin,
                    y + q - outerMargin,
                    cornerRadius,
                    cornerRadius,
                    h);
        }
    }

    @Override
    public boolean j(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme) {
        // Draws nothing and always returns true.
        return true;
    }

    @Override
    public void k(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float textBaseline = s + y;
        int cx = x + r / 2;

        // Selected cells use paint j when they have schemes and k when they don't; unselected
        // cells use l for the current day, otherwise j with schemes or b without.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseline,
                    hasScheme ? j : k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseline,
                    calendar.isCurrentDay() ? l : j);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseline,
                    calendar.isCurrentDay() ? l : b);
        }
    }

    @Override
    public void m(Canvas canvas, int month, int x, int y, int width, int height) {
        // The array is indexed by the parameter as given, without the minus one that g() applies.
        String[] weeks = getContext().getResources().getStringArray(2130903080);
        canvas.drawText(weeks[month],
                x + width / 2,
                y + u,
                o);
    }


    public static boolean isLeapYear(int year) {
        // A year is leap when it divides by 4 but not by 100, or when it divides by 400: 8 and 400
        // are leap years, 100 is not.
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    // the more schemes a day has, the stronger the background level colour
    public final int getSchemeColor(CalendarDay calendar) {
        List<CalendarDay.Scheme> schemes = calendar.getSchemes();

        if (schemes == null || schemes.size() == 0) {
            return 0;
        }

        int size = schemes.size();
        // Scheme counts map to four colour levels: 1, 2, 3, and 4 or more. A level colour that
        // resolved to 0 would also suppress the background.
        if (size <= 1) {
            return ColorUtils.getColor(2131099741);
        }

        if (size <= 2) {
            return ColorUtils.getColor(2131099742);
        }

        if (size <= 3) {
            return ColorUtils.getColor(2131099743);
        }

        return ColorUtils.getColor(2131099744);
    }

    /**
     * A thin wrapper over Paint.measureText, used to place the leap label after the month title.
     */
    public final float measureText(Paint paint, String text) {
        return paint.measureText(text);
    }

}
