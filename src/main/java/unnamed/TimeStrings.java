package unnamed;

import com.elsatro.jlpt.R;

/**
 * The suffixes TimeHelper.formatRelativeTime puts after a count ("3" + days ago), and its text
 * for less than a minute.
 */
public final class TimeStrings {
    public static final int daysAgo = R.string.time_days_ago;
    public static final int hoursAgo = R.string.time_hours_ago;
    public static final int minutesAgo = R.string.time_minutes_ago;
    public static final int justNow = R.string.time_just_now;

    private TimeStrings() {
    }
}
