// Stand-in for the calendar view library (com.haibin:calendarview), which no registry serves: the
// dates a month page shows and the lunar text of a day.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import unnamed.CalendarDay;

final class CalendarUtil {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "冬月", "腊月"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private CalendarUtil() {
    }

    static CalendarDay today() {
        Calendar now = Calendar.getInstance();
        return day(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), true, null);
    }

    static CalendarDay day(int year, int month, int day, boolean currentMonth, Map<String, CalendarDay> schemes) {
        CalendarDay calendar = new CalendarDay();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(currentMonth);
        Calendar now = Calendar.getInstance();
        calendar.setCurrentDay(year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1
                && day == now.get(Calendar.DAY_OF_MONTH));
        calendar.setLunar(lunar(year, month, day));
        if (schemes != null && schemes.containsKey(calendar.toString())) {
            calendar.setSchemes(schemes.get(calendar.toString()).getSchemes());
        }
        return calendar;
    }

    /** 1 = Sunday ... 7 = Saturday. */
    static int dayOfWeek(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK);
    }

    static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Columns before the first of the month, for a week starting on weekStart (1 Sunday, 2 Monday, 7 Saturday). */
    static int leadingDays(int year, int month, int weekStart) {
        return (dayOfWeek(year, month, 1) - weekStart + 7) % 7;
    }

    /** The 42 days of a six-week month page, the neighbouring months' days included. */
    static List<CalendarDay> monthDays(int year, int month, int weekStart, Map<String, CalendarDay> schemes) {
        List<CalendarDay> days = new ArrayList<>(42);
        GregorianCalendar cursor = new GregorianCalendar(year, month - 1, 1);
        cursor.add(Calendar.DAY_OF_MONTH, -leadingDays(year, month, weekStart));
        for (int i = 0; i < 42; i++) {
            int y = cursor.get(Calendar.YEAR);
            int m = cursor.get(Calendar.MONTH) + 1;
            days.add(day(y, m, cursor.get(Calendar.DAY_OF_MONTH), y == year && m == month, schemes));
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The seven days of the week that holds the given day. */
    static List<CalendarDay> weekDays(CalendarDay selected, int weekStart, Map<String, CalendarDay> schemes) {
        List<CalendarDay> days = new ArrayList<>(7);
        GregorianCalendar cursor = new GregorianCalendar(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        cursor.add(Calendar.DAY_OF_MONTH,
                -((dayOfWeek(selected.getYear(), selected.getMonth(), selected.getDay()) - weekStart + 7) % 7));
        for (int i = 0; i < 7; i++) {
            int y = cursor.get(Calendar.YEAR);
            int m = cursor.get(Calendar.MONTH) + 1;
            days.add(day(y, m, cursor.get(Calendar.DAY_OF_MONTH), m == selected.getMonth(), schemes));
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The lunar month's name on its first day, else the lunar day. */
    static String lunar(int year, int month, int day) {
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = LUNAR_MONTHS[chinese.get(ChineseCalendar.MONTH)];
            return chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return LUNAR_TENS[lunarDay / 10] + LUNAR_UNITS[lunarDay % 10];
    }
}
