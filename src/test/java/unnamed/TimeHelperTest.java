/*
 * Checks that TimeHelper.getDayEndMillis moves a midday time to 23:59:59 of that same day, read
 * back through a Calendar in the default time zone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class TimeHelperTest {

    @Test
    public void aDayEndsAtTheLastSecondOfThatSameDay() {
        Calendar noon = Calendar.getInstance();
        // set leaves the current milliseconds in place; no assertion reads them.
        noon.set(2024, Calendar.JULY, 6, 12, 30, 0);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(new TimeHelper().getDayEndMillis(noon.getTimeInMillis()));

        assertEquals(6, end.get(Calendar.DAY_OF_MONTH));
        assertEquals(23, end.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, end.get(Calendar.MINUTE));
        assertEquals(59, end.get(Calendar.SECOND));
    }
}
