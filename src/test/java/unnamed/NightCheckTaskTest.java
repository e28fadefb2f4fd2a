package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NightCheckTaskTest {

    /**
     * The zone is captured when the test object is built and put back after each test, because
     * setLocalHour changes it for the whole JVM.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    /** Sets the default time zone so that the local hour now is the given one. */
    private static void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Keeps the offset within -12..+11 hours. For example, local 23 with UTC 5 gives
        // floorMod(30, 24) - 12 = -6, so the zone is GMT-06:00.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        // This gives names such as GMT+05:00 or GMT-06:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset))));
    }

    @Test
    public void lateEveningIsNightAndAfternoonIsDay() {
        // hours away from the 22:00 and 08:00 edges, so the clock turning an hour meanwhile changes nothing
        setLocalHour(23);
        assertTrue(NightCheckTask.isQuietHours());
        setLocalHour(3);
        assertTrue(NightCheckTask.isQuietHours());

        setLocalHour(14);
        assertFalse(NightCheckTask.isQuietHours());
    }
}
