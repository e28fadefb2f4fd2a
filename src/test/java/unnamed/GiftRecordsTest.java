/*
 * Checks the gift data that GiftRecordsImpl keeps: the last gift date is stored as the server
 * clock's day, seen gift ids are remembered, and countUnseen counts only ids that are not already
 * stored. Each check polls through DeviceIdsTest.waitFor with a supplier that yields null until
 * the expected value can be read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.base.utils.ServerClock;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GiftRecordsTest {

    // the records are written in the background (PreferenceStore.apply)

    @Test
    public void theGiftDayIsKeptAsTheServersDate() throws Exception {
        GiftRecordsImpl.getInstance().saveLastDate();

        String kept = DeviceIdsTest.waitFor(() -> {
            String date = GiftRecordsImpl.getInstance().getLastDate();
            // An empty date means nothing is stored yet, so it maps to null and the polling goes
            // on.
            return date.isEmpty() ? null : date;
        });
        assertNotNull(kept);
        // startsWith lets the stored value hold more than the yyyy-MM-dd day formatted from
        // ServerClock's current time.
        assertTrue(kept.startsWith(DateUtils.format(new Date(ServerClock.getInstance().now()), DateStyle.YYYY_MM_DD)));
    }

    @Test
    public void aTakenGiftIsRemembered() throws Exception {
        GiftRecordsImpl.getInstance().addSeen("gift-1");

        assertNotNull(DeviceIdsTest.waitFor(() -> GiftRecordsImpl.getInstance().isSeen("gift-1") ? true : null));
        // gift-2 was never added, so it is checked once, without waiting.
        assertFalse(GiftRecordsImpl.getInstance().isSeen("gift-2"));
    }

    @Test
    public void onlyTheGiftsNotSeenBeforeAreCounted() throws Exception {
        GiftRecordsImpl.getInstance().saveSeen(new HashSet<>(Arrays.asList("a", "b")));

        Integer unseen = DeviceIdsTest.waitFor(() -> {
            int count = GiftRecordsImpl.getInstance().countUnseen(new HashSet<>(Arrays.asList("a", "b", "c")));
            // A result of 3 is treated as not yet saved and mapped to null; once a and b are
            // stored, only c counts, which gives 1.
            return count == 3 ? null : count;
        });
        assertEquals(Integer.valueOf(1), unseen);
        // A null set counts as zero.
        assertEquals(0, GiftRecordsImpl.getInstance().countUnseen(null));
    }
}
