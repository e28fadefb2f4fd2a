/*
 * Robolectric tests of four timing helpers: UsageTimer adds up usage on its own handler's looper,
 * CountDownHelper ticks on the main looper until it ends or is cancelled, RefreshTimer reads the
 * last refresh time from memory or from a store its instances share, and DelayedCallback delivers
 * a default at its timeout and drops a later result. Time is advanced with the shadow looper's
 * idleFor, not by sleeping.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TimersTest {

    @Test
    public void usageTimerStoresEachFullMinuteAndTheRestOnPause() throws Exception {
        UsageTimer timer = UsageTimer.getInstance();
        // The handler field is private; reflection gets its looper so the test can advance that
        // looper's clock, which may not be the main one.
        Field handlerField = UsageTimer.class.getDeclaredField("handler");
        handlerField.setAccessible(true);
        Looper timerLooper = ((Handler) handlerField.get(timer)).getLooper();
        // UsageTimer is a singleton whose total can carry over, so checks are made relative to
        // this value.
        long before = timer.getUsageTime();

        timer.onResume();
        shadowOf(timerLooper).idleFor(Duration.ofSeconds(60));
        // One full minute stored: before + 60 000 ms.
        assertEquals(before + 60_000, timer.getUsageTime());

        shadowOf(timerLooper).idleFor(Duration.ofSeconds(20));
        timer.onPause();
        // onPause stores the remaining 20 s: 60 000 + 20 000 = 80 000 ms.
        assertEquals(before + 80_000, timer.getUsageTime());

        // stopped: time passing adds nothing
        shadowOf(timerLooper).idleFor(Duration.ofSeconds(90));
        assertEquals(before + 80_000, timer.getUsageTime());
    }

    @Test
    public void countDownTicksEveryHalfSecondUntilItEnds() {
        AtomicInteger ticks = new AtomicInteger();
        CountDownHelper.startTimer(value -> ticks.incrementAndGet());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        int total = ticks.get();
        // The count is checked within 9 to 10, not exactly; the next six seconds then show the
        // countdown has ended, as no tick arrives.
        assertTrue("ticks: " + total, total >= 9 && total <= 10);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(total, ticks.get());
    }

    @Test
    public void cancelledCountDownStopsTicking() {
        AtomicInteger ticks = new AtomicInteger();
        CountDownHelper helper = CountDownHelper.startTimer(value -> ticks.incrementAndGet());
        // At 1.2 s, at least one half-second tick is expected before cancelling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        int beforeCancel = ticks.get();

        helper.cancelTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(beforeCancel > 0);
        assertEquals(beforeCancel, ticks.get());
    }

    @Test
    public void refreshTimeIsReadBackFromTheStoreOnceOlderThanTheInterval() {
        RefreshTimer timer = new RefreshTimer();
        // Both instances share the store, so the other's writes change what the first may read
        // back.
        RefreshTimer other = new RefreshTimer();
        long now = System.currentTimeMillis();

        // a recent time is taken from memory, not from the shared store
        timer.setLastRefreshTime(now);
        other.setLastRefreshTime(now - 1000);
        // The first timer's recent value wins, though the other wrote now - 1000 to the store
        // later.
        assertEquals(now, timer.getLastRefreshTime());

        // past the interval the stored value wins
        timer.setLastRefreshTime(now - timer.getRefreshInterval() - 1000);
        other.setLastRefreshTime(now);
        // Now older than the interval by 1000 ms, the first timer's value gives way to the
        // store's, which the other just set to now.
        assertEquals(now, timer.getLastRefreshTime());
    }

    @Test
    public void aResultArrivingAfterTheTimeoutIsNotDeliveredAgain() {
        List<String> results = new ArrayList<>();
        // Times out after 1000 ms with "default".
        DelayedCallback<String> callback = new DelayedCallback<>(results::add, 1000, "default");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        callback.onResult("late");

        // The timeout has already delivered "default", so the late "late" is dropped.
        assertEquals(List.of("default"), results);
    }
}
