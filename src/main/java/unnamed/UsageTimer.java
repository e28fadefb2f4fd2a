/*
 * Singleton that posts itself to a handler on its own background thread while timing runs. The
 * constructor loads the stored total into totalTime; run adds a whole minute and re-arms,
 * stopTiming adds the leftover, and getUsageTime adds the current run's elapsed time to the stored
 * total. startTiming and stopTiming need to alternate, since a second start posts a second pending
 * run.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceStore;

/**
 * Accumulates usage time in the preferences, storing a full interval every minute
 * while timing runs and the remainder when it stops.
 **/
public class UsageTimer implements Runnable, Timed {
    private static final String usageKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    /**
     * One minute, 60,000 ms.
     */
    private static final int intervalMs = 60 * 1000;

    private TimerHandler handler;
    private long totalTime;
    private long startTime;

    private UsageTimer() {
        HandlerThread thread = new HandlerThread(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        thread.start();
        this.handler = new TimerHandler(thread.getLooper());

        this.totalTime = PreferenceStore
                .getCachePreferences(AppHelper.getApplication())
                .getLong(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), 0);
    }

    public static UsageTimer getInstance() {
        return Holder.instance;
    }

    public long getUsageTime() {
        long usageTime = 0;
        // startTime of 0 means not timing; e.g. stored 120,000 and started 30,000 ms ago gives
        // 150,000.
        if (startTime != 0) {
            usageTime = SystemClock.uptimeMillis() - startTime;
        }
        return usageTime + PreferenceStore
                .getCachePreferences(AppHelper.getApplication())
                .getLong(usageKey, 0);
    }

    @Override
    public void onResume() {
        startTiming();
    }

    @Override
    public void startTiming() {
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(this, intervalMs);
    }

    @Override
    public void onPause() {
        stopTiming();
    }

    @Override
    public void stopTiming() {
        if (startTime != 0L) {
            long intervalTime = SystemClock.uptimeMillis() - startTime;
            startTime = 0L;
            // Only a leftover under a minute is added here, e.g. 25,000 ms after the last tick; a
            // minute or more adds nothing.
            if (intervalTime < intervalMs) {
                addUsage(intervalTime);
            }
        }
        // Cancels the pending tick so run can't fire after timing stops.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Clearing startTime before startTiming resets it means each minute is counted once; three
        // ticks then a 20 s stop add 200,000 ms.
        startTime = 0L;
        addUsage(intervalMs);
        startTiming();
    }

    private void addUsage(long time) {
        PreferenceStore pst = PreferenceStore.getCachePreferences(AppHelper.getApplication());
        // The in-memory total is bumped and written in one step, so both stay equal.
        pst.putLong(usageKey, totalTime += time);
        pst.commit2();
    }

    private static class Holder {
        private static final UsageTimer instance = new UsageTimer();
    }

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }
}
