package com.syvetor.business.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftEligibilityCheckerTest {

    @Test
    public void withoutTheServersGiftRulesNoGiftIsTaken() {
        // Without the server's gift rules the answer is false, even when true is passed.
        assertFalse(GiftEligibilityChecker.checkEligibility(true));
    }

    @Test
    public void theDayRuleAndTheOpenRuleDecide() {
        // first day and first open only
        assertTrue(GiftEligibilityChecker.isEligible(1, 1, 1, 1));
        assertFalse(GiftEligibilityChecker.isEligible(1, 1, 1, 2));
        // any day but the first, any open
        assertTrue(GiftEligibilityChecker.isEligible(0, 2, 3, 7));
        assertFalse(GiftEligibilityChecker.isEligible(0, 2, 1, 7));
        // any day, from the second open on
        assertTrue(GiftEligibilityChecker.isEligible(2, 0, 5, 2));
        assertFalse(GiftEligibilityChecker.isEligible(2, 0, 5, 1));
        // a rule the checker doesn't know gives no gift
        assertFalse(GiftEligibilityChecker.isEligible(3, 1, 1, 1));
    }
}
