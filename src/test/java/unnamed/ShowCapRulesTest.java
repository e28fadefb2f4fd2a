/*
 * Sets up a FrequencyCapper with a rate and a list of platforms, records a show through trackEvent
 * and reads check's verdict, where 0 means the ad may go out. One test changes the ad id, the
 * platform or check's fourth argument after a single show, then undoes the show; the other checks
 * that a null list or a rate of 0 leaves the cap off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The daily frequency cap: an ad of a listed platform already shown today is held back, at the configured rate. */
@RunWith(RobolectricTestRunner.class)
public class ShowCapRulesTest {

    /** FrequencyCapper's code of a shown ad, and the verdict of a held-back one. */
    private static final int SHOWN = 20001;
    private static final int HELD_BACK = 5;

    @Test
    public void adShownTodayIsHeldBackOnlyForListedPlatformsUntilItsShowIsUndone() {
        FrequencyCapper capper = new FrequencyCapper();
        // Rate 100 makes the hold-back certain, which is why the assertion after one show can
        // expect it on every run.
        capper.configure(100, Collections.singletonList("listed"));

        assertEquals(0, capper.check("ad-1", "", "listed", false, false));
        // After this one show, only a check with the same ad id, a listed platform and a false
        // fourth argument is held back; changing any one of these gives 0.
        capper.trackEvent("level", "ad-1", "", SHOWN, "");
        assertEquals(HELD_BACK, capper.check("ad-1", "", "listed", false, false));
        assertEquals(0, capper.check("ad-1", "", "other", false, false));
        assertEquals(0, capper.check("ad-2", "", "listed", false, false));
        // A true fourth argument lifts the cap even for the same ad and platform.
        assertEquals(0, capper.check("ad-1", "", "listed", true, false));

        // An event with code 0 and "closed" undoes the recorded show, so the same check gives 0
        // again.
        capper.trackEvent("level", "ad-1", "", 0, "closed");
        assertEquals(0, capper.check("ad-1", "", "listed", false, false));
    }

    @Test
    public void capsAreOffWithoutAListOrAtARateOfNone() {
        FrequencyCapper unlisted = new FrequencyCapper();
        // A null platform list turns the cap off, even at rate 100.
        unlisted.configure(100, null);
        unlisted.trackEvent("level", "ad-1", "", SHOWN, "");
        assertEquals(0, unlisted.check("ad-1", "", "listed", false, false));

        FrequencyCapper none = new FrequencyCapper();
        // Rate 0 turns the cap off, even for a listed platform.
        none.configure(0, Collections.singletonList("listed"));
        none.trackEvent("level", "ad-1", "", SHOWN, "");
        assertEquals(0, none.check("ad-1", "", "listed", false, false));
    }
}
