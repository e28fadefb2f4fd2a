/*
 * Measures how long a target activity stays in the foreground and counts how often it is resumed
 * per calendar day, keeping the count and its day-of-year in shared preferences. Lifecycle
 * callbacks drive it: onActivityResume counts the target, onActivityShown creates a PeriodicTask
 * when the target is first shown and records a start time, and onActivityHidden measures elapsed
 * time and, when nothing else is visible, finishes the task. Each tick or finish runs
 * TrackingRunnable, which saves state, hands elapsed time and count to a UsageReportTask, then
 * posts onTick to the main thread. startTime, elapsedMs and pendingReset are shared across these
 * paths.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.common.UsageReportTask;

import java.util.Calendar;

public class AdDisplayTracker {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY_COUNT = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String PREF_KEY_EXTRA = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String[] EXCLUDED_ACTIVITIES = {};
    /**
     * One minute; PeriodicTask uses it only for the first tick until its persisted reported flag
     * is set, after which PERIOD_MS (three minutes) spaces every tick.
     */
    private static final int INITIAL_DELAY_MS = 1000 * 60 * 1;
    private static final int PERIOD_MS = 1000 * 60 * 3;
    /**
     * Compared with the activity's canonical class name, so it must be the fully qualified name.
     */
    private final String targetActivityName;
    private final Runnable timeoutAction;
    private int showsToday;
    private int savedDayOfYear;
    private SharedPrefs prefs;
    private PeriodicTask timer;
    /**
     * Zero means no visible session is being timed; onActivityShown sets it and markStartTime
     * either restarts or clears it.
     */
    private long startTime;
    private long elapsedMs;
    /**
     * Set when the app goes to the background so that the onTick following the final report clears
     * startTime instead of restarting it.
     */
    private boolean pendingReset;

    public AdDisplayTracker(String target) {
        targetActivityName = target;
        // Posted to the main thread by TrackingRunnable after every report.
        timeoutAction = () -> onTick();
        startTime = 0;
        elapsedMs = 0;
        pendingReset = false;
        loadState();
    }

    /**
     * Restarts the session clock after a report, so each report covers only the time since the
     * previous one: with reports at 3 and 6 minutes, the second reports about 3 minutes.
     */
    private void onTick() {
        long begin = System.currentTimeMillis();
        AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        markStartTime();
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A stored day that differs from today (say 40 against 41) resets the count to 0 in memory
     * only; it is written back on the next saveState.
     */
    private void loadState() {
        long begin = System.currentTimeMillis();
        prefs = new SharedPrefs(AdCoreHelper.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        showsToday = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        savedDayOfYear = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // counts from a previous day are discarded
        if (savedDayOfYear != today) {
            showsToday = 0;
            savedDayOfYear = today;
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837023L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only resumes of the target activity count, and each one is persisted at once.
     */
    public void onActivityResume(Activity act) {
        long begin = System.currentTimeMillis();
        if (!isTargetActivity(act)) {
            long end = System.currentTimeMillis();
            if (end - begin > 1693896837023L) {
                System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        updateDailyCount(true);
        saveState();
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837023L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * On the same day add=true increments and add=false changes nothing, which is how reportUsage
     * only rolls the day over; a day change sets the count to 1 even when add is false.
     */
    private void updateDailyCount(boolean add) {
        long begin = System.currentTimeMillis();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (savedDayOfYear == today) {
            if (add) {
                showsToday++;
            }
        } else {
            showsToday = 1;
            savedDayOfYear = today;
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837023L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void saveState() {
        long begin = System.currentTimeMillis();
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), showsToday);
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), savedDayOfYear);
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837023L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * timer is assigned only in onActivityShown and never cleared here, so once created this stays
     * true.
     */
    private boolean isTimerRunning() {
        long begin = System.currentTimeMillis();
        boolean isTimerRunning = timer != null;
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837023L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isTimerRunning;
    }

    /**
     * The timer is created only when the target itself is shown; configure already posts the start
     * message and clears PeriodicTask's running flag, so the schedule call below posts nothing new
     * on that first show and reposts only after a stop.
     */
    public void onActivityShown(Activity act, int otherActCount) {
        long begin = System.currentTimeMillis();
        if (timer == null && isTargetActivity(act)) {
            timer = new PeriodicTask();
            timer.configure(new TrackingRunnable(), INITIAL_DELAY_MS, PERIOD_MS);
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!isTimerRunning()) {
            long end = System.currentTimeMillis();
            if (end - begin > 1693896837023L) {
                System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A non-zero start time means a session is already running, for example when another
        // activity is shown on top, so only the elapsed time is refreshed.
        if (startTime != 0) {
            elapsedMs = getElapsedMillis();
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getElapsedSeconds()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            String actName = act.getClass().getSimpleName();
            // Excluded activities cannot start a session, so startTime stays 0 and the next shown
            // activity gets another chance.
            if (!isExcludedActivity(actName)) {
                startTime = System.currentTimeMillis();
                if (timer != null) {
                    timer.schedule();
                }
                AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                AppLogger.logWarning(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + actName);
            }
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837023L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * otherActCount is the number of other activities still visible; only zero ends the session.
     */
    public void onActivityHidden(Activity act, int otherActCount) {
        long begin = System.currentTimeMillis();
        if (!isTimerRunning()) {
            long end = System.currentTimeMillis();
            if (end - begin > 1693896837023L) {
                System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        elapsedMs = getElapsedMillis();
        // no other activity is visible any more: the app went to the background
        if (otherActCount == 0) {
            // An excluded activity going to the background leaves the timer ticking and startTime
            // untouched.
            if (isExcludedActivity(act.getClass().getSimpleName())) {
                AppLogger.logWarning(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + act.getClass().getSimpleName());
                long end = System.currentTimeMillis();
                if (end - begin > 1693896837023L) {
                    System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // finish runs the report synchronously, and the onTick it posts then sees this flag
            // and sets startTime to 0, so the next show starts a fresh session.
            pendingReset = true;
            timer.finish();
        }
        AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + getElapsedSeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837023L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Substring match on the simple class name, returning on the first entry that matches.
     */
    private boolean isExcludedActivity(String clsName) {
        long begin = System.currentTimeMillis();
        for (String excluded : EXCLUDED_ACTIVITIES) {
            if (clsName.contains(excluded)) {
                long end = System.currentTimeMillis();
                if (end - begin > 1693896837024L) {
                    System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return false;
    }

    /**
     * Elapsed time is taken from startTime before onTick resets it, and the day rollover is
     * applied without counting a show.
     */
    private void reportUsage() {
        long begin = System.currentTimeMillis();
        elapsedMs = getElapsedMillis();
        updateDailyCount(false);
        saveState();
        // The report runs on CachedExecutor with a snapshot of the elapsed milliseconds and
        // today's count.
        CachedExecutor.execute(new UsageReportTask(elapsedMs, showsToday));
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    private boolean isTargetActivity(Activity act) {
        long begin = System.currentTimeMillis();
        // Exact match on the canonical name, unlike the exclusion check, which matches substrings
        // of the simple name.
        boolean isTarget = act.getClass().getCanonicalName().equals(targetActivityName);
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isTarget;
    }

    /**
     * pendingReset is consumed once: the tick after a background transition clears the clock, and
     * every other tick restarts it at now.
     */
    private void markStartTime() {
        long begin = System.currentTimeMillis();
        if (pendingReset) {
            pendingReset = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }
        elapsedMs = 0;
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private int getElapsedSeconds() {
        long begin = System.currentTimeMillis();
        // Integer division truncates, so 179,999 ms reports as 179 seconds.
        int elapsedSeconds = (int) (elapsedMs / 1000);
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedSeconds;
    }

    private long getElapsedMillis() {
        long begin = System.currentTimeMillis();
        long elapsedMillis = System.currentTimeMillis() - startTime;
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMillis;
    }

    /**
     * The task PeriodicTask runs on every tick and from finish; reporting first and then posting
     * onTick makes the reset follow the report that used the old start time.
     */
    private class TrackingRunnable implements Runnable {
        @Override
        public void run() {
            long begin = System.currentTimeMillis();
            reportUsage();
            MainThreadPoster.runOnMainThread(timeoutAction);
            long end = System.currentTimeMillis();
            if (end - begin > 1693896837023L) {
                System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
