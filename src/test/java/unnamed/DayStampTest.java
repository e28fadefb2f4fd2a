/*
 * Checks DayStamp's saved day: after saveToday, isToday is true, and once the stored time is
 * replaced by one from a year earlier it is false. hidden reads DayStamp's private static
 * preference file name and key by reflection, so the test writes exactly where DayStamp reads.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DayStampTest {

    private static String hidden(String name) throws Exception {
        Field field = DayStamp.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(null);
    }

    @Test
    public void theDayStampIsTodayOnlyOnTheDayItWasSaved() throws Exception {
        DayStamp.saveToday();
        assertTrue(DayStamp.isToday());

        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1); // the same day of the month, a year back
        RuntimeEnvironment.getApplication().getSharedPreferences(hidden("prefsName"), Context.MODE_PRIVATE)
                .edit().putLong(hidden("lastDateKey"), yearAgo.getTimeInMillis()).commit();
        assertFalse(DayStamp.isToday());
    }
}
