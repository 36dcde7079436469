/*
 * A single shared helper that parses and formats dates and durations and compares points in time,
 * using a server time equal to the device clock plus an offset kept in preferences. syncServerTime
 * derives that offset from a GMT date string; getServerTimeMillis, the relative-time formatter and
 * the from-now formatters read it. Synchronized methods share two Calendar objects and several
 * SimpleDateFormat fields, so each one sets a calendar's time and reads it back while holding the
 * same lock.
 */
package unnamed;

import android.text.TextUtils;

import com.elsatro.baselibrary.base.AbstractApp;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeHelper {
    public SimpleDateFormat dateTimeFormat;

    public SimpleDateFormat dateFormat;

    /**
     * Same pattern as dateTimeFormat; the synchronized parse and format methods use this copy,
     * while parseTimestampMillis and formatDate use the other.
     */
    public SimpleDateFormat dateTimeFormatAlt;

    /**
     * parseGmtDate sets this formatter's zone to GMT, and the zone stays set for later fallback
     * parses in parseDateTime.
     */
    public SimpleDateFormat fallbackFormat;

    public DecimalFormat twoDigitFormat;

    public DecimalFormat threeDigitFormat;

    /**
     * Scratch calendars for synchronized methods; comparisons load one date into each and then
     * compare fields.
     */
    public Calendar calendar;

    public Calendar otherCalendar;

    /**
     * Milliseconds added to the device clock to get server time; it is mirrored in preferences
     * under key_time_offset_millis.
     */
    public long timeOffset;
    public static volatile TimeHelper instance;
    public static final TimeZone GMT8_TIME_ZONE = TimeZone.getTimeZone("GMT+8:00");

    public TimeHelper() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.dateTimeFormat = simpleDateFormat;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.dateTimeFormatAlt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.fallbackFormat = new SimpleDateFormat("", Locale.US);
        this.twoDigitFormat = new DecimalFormat("00");
        this.threeDigitFormat = new DecimalFormat("000");
        this.calendar = Calendar.getInstance(Locale.getDefault());
        this.otherCalendar = Calendar.getInstance(Locale.getDefault());
    }

    /**
     * Double-checked locking; volatile on instance makes the fully built helper visible to other
     * threads.
     */
    public static TimeHelper getInstance() {
        if (instance == null) {
            synchronized (TimeHelper.class) {
                if (instance == null) {
                    instance = new TimeHelper();
                }
            }
        }
        return instance;
    }

    public synchronized long getNextDayStart(Date date) {
        this.calendar.setTime(date);
        // Calendar fields 11, 12 and 13 are hour of day, minute and second, and 6 is day of year,
        // so the result is 00:00:01 on the following day, with the input's milliseconds kept.
        this.calendar.set(11, 0);
        this.calendar.set(12, 0);
        this.calendar.set(13, 1);
        this.calendar.add(6, 1);
        return this.calendar.getTimeInMillis();
    }

    public synchronized String formatDuration(long j) {
        // Example: 3725000 ms gives 3725 s, 62 min and 1 h, so hours 01, minutes 02 and seconds 05
        // are passed; under an hour, only minutes and seconds are passed.
        int i = (int) (j / 1000);
        int i2 = i / 60;
        int i3 = i2 / 60;
        int i4 = i % 60;
        int i5 = i2 % 60;
        if (i3 > 0) {
            return String.format("", new Object[]{this.twoDigitFormat.format((long) i3), this.twoDigitFormat.format((long) i5), this.twoDigitFormat.format((long) i4)});
        }
        return String.format("", new Object[]{this.twoDigitFormat.format((long) i5), this.twoDigitFormat.format((long) i4)});
    }

    public synchronized String formatMinutesSeconds(long j) {
        // Minutes wrap at 60, so 3725000 ms passes minutes 02 and seconds 05, and the hour is
        // dropped.
        int i = (int) (j / 1000);
        int i2 = i / 60;
        int i3 = i % 60;
        return String.format("", new Object[]{this.twoDigitFormat.format((long) (i2 % 60)), this.twoDigitFormat.format((long) i3)});
    }

    public synchronized long getPreviousDayStart(Date date) {
        this.calendar.setTime(date);
        this.calendar.set(11, 0);
        this.calendar.set(12, 0);
        this.calendar.set(13, 1);
        // Mirrors getNextDayStart but moves one day back, also landing on second 1.
        this.calendar.add(6, -1);
        return this.calendar.getTimeInMillis();
    }

    public String getYesterdayString(String str) {
        try {
            // Parses a date-only string, steps back one day and formats the result; any failure is
            // logged and an empty string returned.
            return this.dateFormat.format(Long.valueOf(getPreviousDayStart(this.dateFormat.parse(str))));
        } catch (Exception e) {
            Logger2.logException(new IllegalArgumentException(str, e.getCause()));
            return "";
        }
    }

    public String formatMillisDuration(int millis) {
        return formatDurationWithHours(millis);
    }

    public synchronized long elapsedMillis(long j, long j2) {
        // Positive when the second time is later.
        return j2 - j;
    }

    public long elapsedMillisBetweenStrings(String str, String str2) {
        // Unparsable strings fall back to the current time inside parseDateTime, so the result
        // never signals an error.
        return elapsedMillisBetween(parseDateTime(str), parseDateTime(str2));
    }

    public synchronized long elapsedMillisBetween(Date date, Date date2) {
        this.calendar.setTime(date);
        this.otherCalendar.setTime(date2);
        return elapsedMillis(this.calendar.getTimeInMillis(), this.otherCalendar.getTimeInMillis());
    }

    /**
     * Only a positive cached offset is returned directly; a zero or negative value is re-read from
     * preferences on every call.
     */
    public long getTimeOffsetMillis() {
        long j = this.timeOffset;
        if (j > 0) {
            return j;
        }
        this.timeOffset = PreferenceStore.getPreferences().getLong("key_time_offset_millis", 0L);
        return this.timeOffset;
    }

    public String formatDurationWithHours(long j) {
        // Branches on whole seconds: 0 or less formats the raw millis; under a minute passes
        // seconds; under an hour passes minutes and seconds, or minutes alone when seconds are 0;
        // otherwise it passes hours and leftover minutes, e.g. 5400000 ms gives 1 and 30.
        int i = (int) (j / 1000);
        if (i > 0) {
            int i2 = i / 60;
            int i3 = i % 60;
            if (i2 > 0) {
                int i4 = i2 / 60;
                return i4 > 0 ? String.format("", new Object[]{Integer.valueOf(i4), Integer.valueOf(i2 % 60)}) : i3 > 0 ? String.format("", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3)}) : String.format("", new Object[]{Integer.valueOf(i2)});
            }
            return String.format("", new Object[]{Integer.valueOf(i3)});
        }
        return String.format("", new Object[]{Long.valueOf(j)});
    }

    public String formatDurationShort(long j) {
        // Same branching as formatDurationWithHours, except that anything under one whole minute
        // returns str's initial value.
        String str = "";
        int i = (int) (j / 1000);
        if (i > 0) {
            int i2 = i / 60;
            int i3 = i % 60;
            if (i2 > 0) {
                int i4 = i2 / 60;
                return i4 > 0 ? String.format("", new Object[]{Integer.valueOf(i4), Integer.valueOf(i2 % 60)}) : i3 > 0 ? String.format("", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3)}) : String.format("", new Object[]{Integer.valueOf(i2)});
            }
        }
        return str;
    }

    public synchronized boolean isBeforeNow(Date date) {
        this.calendar.setTime(date);
        // Compares against server time, not the raw device clock.
        return this.calendar.getTimeInMillis() < getServerTimeMillis();
    }

    public boolean isBeforeNowString(String str) {
        return isBeforeNow(parseDateTime(str));
    }

    public boolean isSameDayMillis(long j, long j2) {
        return isSameDay(new Date(j), new Date(j2));
    }

    public boolean isSameDayStrings(String str, String str2) {
        return isSameDay(parseDateTime(str), parseDateTime(str2));
    }

    public synchronized boolean isSameDay(Date date, Date date2) {
        this.calendar.setTime(date);
        this.otherCalendar.setTime(date2);
        // Calendar fields 6 and 1 are day of year and year, read in the calendar's default time
        // zone.
        return this.otherCalendar.get(6) == this.calendar.get(6) && this.calendar.get(1) == this.otherCalendar.get(1);
    }

    public boolean isSameMonthMillis(long j, long j2) {
        return isSameMonth(new Date(j), new Date(j2));
    }

    public synchronized boolean isSameMonth(Date date, Date date2) {
        this.calendar.setTime(date);
        this.otherCalendar.setTime(date2);
        // Field 2 is the zero-based month, so equal months in different years are told apart by
        // the year check.
        return this.otherCalendar.get(2) == this.calendar.get(2) && this.calendar.get(1) == this.otherCalendar.get(1);
    }

    public boolean isSameYearMillis(long j, long j2) {
        return isSameYear(new Date(j), new Date(j2));
    }

    public synchronized boolean isSameYear(Date date, Date date2) {
        this.calendar.setTime(date);
        this.otherCalendar.setTime(date2);
        return this.calendar.get(1) == this.otherCalendar.get(1);
    }

    public synchronized boolean isInRange(long j, long j2, long j3) {
        // Both bounds are inclusive.
        return j >= j2 && j <= j3;
    }

    public synchronized Date parseDateTime(String str) {
        Date date;
        try {
            // A colon selects the date-time pattern, otherwise the date-only one. Each
            // ParseException is logged before the next attempt: fallbackFormat, then dateFormat on
            // the string after sanitizeDateString, and finally the current device time. Other
            // exceptions, such as a null string, go straight to the current time.
            if (str.contains(":")) {
                date = this.dateTimeFormatAlt.parse(str);
            } else {
                date = this.dateFormat.parse(str);
            }
        } catch (ParseException e) {
            Logger2.logException(e);
            try {
                date = this.fallbackFormat.parse(str);
            } catch (ParseException e2) {
                Logger2.logException(e2);
                try {
                    date = this.dateFormat.parse(sanitizeDateString(str));
                } catch (ParseException e3) {
                    Logger2.logException(e3);
                    date = new Date();
                }
            }
        } catch (Exception e4) {
            date = new Date();
        }
        return date;
    }

    public synchronized Date parseGmtDate(String str) {
        Date date;
        try {
            // Returns null on any failure, which syncServerTime treats as no update.
            this.fallbackFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = this.fallbackFormat.parse(str);
        } catch (Exception e) {
            Logger2.logException(e);
            date = null;
        }
        return date;
    }

    public final void setTimeOffsetMillis(long j) {
        this.timeOffset = j;
        PreferenceStore.getPreferences().putLong("key_time_offset_millis", j);
    }

    public void syncServerTime(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only strings mentioning GMT or containing a plus or minus sign are parsed; otherwise, or
        // when parsing fails, the stored offset is kept. Example: a server time 2000 ms ahead of
        // the device clock stores an offset of 2000.
        Date parseGmtDate = (str.contains("GMT") || str.contains("+") || str.contains("-")) ? parseGmtDate(str) : null;
        if (parseGmtDate != null) {
            setTimeOffsetMillis(parseGmtDate.getTime() - currentTimeMillis);
        }
    }

    public long parseTimestampMillis(String str) {
        // Null or empty input gives 0; a parse failure is logged and gives the current device
        // time.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return this.dateTimeFormat.parse(str).getTime();
        } catch (Exception e) {
            Logger2.logException(new IllegalArgumentException(str, e.getCause()));
            return System.currentTimeMillis();
        }
    }

    public String formatDate(long j) {
        return this.dateTimeFormat.format(new Date(j));
    }

    public final String sanitizeDateString(String str) {
        // Every character other than a digit, '|', ':' or space becomes '-', so slashes or dots
        // between date parts turn into hyphens.
        return str.replaceAll("[^0-9|:| ]", "-");
    }

    public boolean isBeforeOrAtNow(String str) {
        return getServerTimeMillis() >= parseTimestampMillis(str);
    }

    public final String padTwoDigits(int i) {
        // Values above 9 are returned as plain text; smaller ones, negatives included, go through
        // the format call.
        return i > 9 ? String.valueOf(i) : String.format("", new Object[]{Integer.valueOf(i)});
    }

    public long parseMillis(String str) {
        return toMillis(parseDateTime(str));
    }

    public synchronized long toMillis(Date date) {
        // A null date gives 0.
        if (date == null) {
            return 0;
        }
        this.calendar.setTime(date);
        return this.calendar.getTimeInMillis();
    }

    public String formatRelativeTime(long j) {
        // Zero or negative timestamps give an empty string.
        if (j <= 0) {
            return "";
        }
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(j);
        Calendar instance3 = Calendar.getInstance();
        instance3.setTimeInMillis(getServerTimeMillis());
        int i = instance2.get(1);
        // Calendar months start at 0, hence the +1; field 5 is day of month.
        int i2 = instance2.get(2) + 1;
        int i3 = instance2.get(5);
        // Future or equal times skip the relative forms and are formatted from year, month and day
        // in the else branch.
        if (instance3.after(instance2)) {
            // A past time in another year, or more than 30 days (2592000000 ms) back, is also
            // formatted from year, month and day.
            if (instance3.get(1) != i) {
                return String.format("", new Object[]{Integer.valueOf(i), padTwoDigits(i2), padTwoDigits(i3)});
            }
            long timeInMillis = instance3.getTimeInMillis() - instance2.getTimeInMillis();
            if (timeInMillis > 2592000000L) {
                return String.format("", new Object[]{Integer.valueOf(i), padTwoDigits(i2), padTwoDigits(i3)});
            } else if (timeInMillis > 86400000L) {
                // Counts the day-of-year difference, not elapsed days: 25 hours back gives 1
                // across one midnight and 2 across two. The year check above makes both days fall
                // in the same year.
                return (instance3.get(6) - instance2.get(6)) + AbstractApp.getInstance().getString(TimeStrings.daysAgo);
            } else {
                if (timeInMillis > 3600000L) {
                    // Whole hours by integer division: 90 minutes back (5400000 ms) gives 1.
                    return (timeInMillis / 3600000L) + AbstractApp.getInstance().getString(TimeStrings.hoursAgo);
                } else if (timeInMillis > 60000L) {
                    return (timeInMillis / 60000L) + AbstractApp.getInstance().getString(TimeStrings.minutesAgo);
                } else {
                    return AbstractApp.getInstance().getString(TimeStrings.justNow);
                }
            }
        } else {
            return String.format("", new Object[]{Integer.valueOf(i), padTwoDigits(i2), padTwoDigits(i3)});
        }
    }

    public synchronized String formatDateOnly(long j) {
        return this.dateFormat.format(new Date(j));
    }

    public synchronized String formatDateTime(long j) {
        return this.dateTimeFormatAlt.format(new Date(j));
    }

    public String formatDurationWithMillis(long j) {
        int i = (int) (j / 1000);
        int i2 = i / 60;
        // Hours are not wrapped; example: 3723456 ms gives hours 01, minutes 02, seconds 03 and
        // millis 456.
        return String.format("", new Object[]{this.twoDigitFormat.format((long) (i2 / 60)), this.twoDigitFormat.format((long) (i2 % 60)), this.twoDigitFormat.format((long) (i % 60)), this.threeDigitFormat.format(j % 1000)});
    }

    public long getServerTimeMillis() {
        return System.currentTimeMillis() + getTimeOffsetMillis();
    }

    public synchronized String getCurrentDate() {
        return this.dateFormat.format(new Date(getServerTimeMillis()));
    }

    public synchronized String getCurrentDateTime() {
        return this.dateTimeFormatAlt.format(new Date(getServerTimeMillis()));
    }

    public long getDayEndMillis(long j) {
        return getDayEnd(new Date(j));
    }

    public synchronized long getDayEnd(Date date) {
        this.calendar.setTime(date);
        // Sets 23:59:59 on the same day; milliseconds stay as in the input.
        this.calendar.set(11, 23);
        this.calendar.set(12, 59);
        this.calendar.set(13, 59);
        return this.calendar.getTimeInMillis();
    }

    public long getDayStartMillis(long j) {
        return getDayStart(new Date(j));
    }

    public synchronized long getDayStart(Date date) {
        this.calendar.setTime(date);
        this.calendar.set(11, 0);
        this.calendar.set(12, 0);
        this.calendar.set(13, 0);
        // Unlike getDayEnd, this also clears milliseconds, giving exact midnight.
        this.calendar.set(14, 0);
        return this.calendar.getTimeInMillis();
    }

    public synchronized String formatHoursOffset(float f) {
        // Fractional hours are allowed: 1.5 adds 5400000 ms to server time.
        return this.dateTimeFormatAlt.format(new Date(getServerTimeMillis() + (int) (f * 3.6E06F)));
    }

    public synchronized String formatMinutesOffset(float f) {
        // Fractional minutes are allowed: 2.5 adds 150000 ms.
        return this.dateTimeFormatAlt.format(new Date(getServerTimeMillis() + (int) (f * 60000.0F)));
    }

    public synchronized String formatDaysFromNow(int i) {
        // Multiplying by a long literal keeps the day offset in long arithmetic; a negative count
        // moves back.
        return this.dateFormat.format(new Date(getServerTimeMillis() + i * 86400000L));
    }

    public synchronized String formatDaysFromNowOffset(int i, long j) {
        return this.dateFormat.format(new Date(getServerTimeMillis() + i * 86400000L + j));
    }

    public synchronized String addDays(String str, int i) {
        Date date;
        try {
            date = this.dateFormat.parse(str);
        } catch (Exception e) {
            Logger2.logException(new IllegalArgumentException(str, e.getCause()));
            // An unparsable date falls back to the current device time before the days are added.
            date = new Date();
        }
        return this.dateFormat.format(new Date(date.getTime() + i * 86400000L));
    }

    public synchronized String formatAfterMillis(long j) {
        return this.dateFormat.format(new Date(getServerTimeMillis() + j));
    }

    public long getNextDayStartOf(long j) {
        return getNextDayStart(new Date(j));
    }
}
