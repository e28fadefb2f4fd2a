/*
 * Repeating check that, on each tick of the RepeatTask handler loop, decides whether the current
 * plan should be told to act. Each tick logs, reads the hour and a minute total derived from
 * PrefsManager, then tests quiet hours first and the configured app-open interval second. The
 * first condition that holds fires one ActionHandler callback on the plan held by PlanManager and
 * cancels the loop, so later ticks stop.
 */
package unnamed;

import java.util.Calendar;

import com.syvetor.vipgift.StringDecoder;

/**
 * 轮询任务，按时段与累计分钟数触发计划回调。
 */
class NightCheckTask extends RepeatTask {
    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All decision work is in evaluateState, which may call cancel; RepeatTask checks its
        // paused flag after run returns, so a cancel here stops the next tick from being
        // re-posted.
        evaluateState();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836707L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    private void evaluateState() {
        long startTime = System.currentTimeMillis();

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The value returned by addDailyCount is treated as milliseconds and turned into whole
        // minutes, e.g. 5,400,000 becomes 90.
        int totalMinutes = toMinutes(PrefsManager.getInstance().addDailyCount(10000));
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + hour
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalMinutes);
        // Expects setPlan to have stored a plan before the first tick, because each branch below
        // calls a callback on it without a null check.
        ActionHandler plan = PlanManager.getInstance().getPlan();

        // 深夜静默
        if (isQuietHours()) {
            // Quiet hours take precedence over the interval check: at 23:00 only onQuietHours
            // fires, even when the minute total already exceeds the interval.
            AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            plan.onQuietHours();
            cancel();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836707L) {
                Long elapsedValue = elapsed;
                String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = elapsedValue + suffix;
                System.out.println(message);
            }
            // Returning here keeps the interval callbacks from also firing on the same tick after
            // cancel.
            return;
        }

        // Values above 100 pick the long-interval callback and the rest pick the normal one, but
        // both use the same >= test. Interval 120 with 130 minutes fires onLongIntervalReached,
        // interval 60 with 60 minutes fires onIntervalReached, and interval 60 with 59 minutes
        // fires nothing, so the loop keeps ticking.
        int overlaySecret = PrefsManager.getInstance().getAppOpenInterval();
        if (overlaySecret > 100) {
            if (totalMinutes >= overlaySecret) {
                AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                plan.onLongIntervalReached();
                cancel();
            }
        } else {
            if (totalMinutes >= overlaySecret) {
                AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                plan.onIntervalReached();
                cancel();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836707L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    /**
     * Quiet hours span 22:00 to 07:59 on the device clock: hour 22 or 7 gives true, and hour 8 or
     * 21 gives false.
     */
    public static boolean isQuietHours() {
        long startTime = System.currentTimeMillis();

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        boolean result = hour >= 22 || hour < 8;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836707L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return result;
    }

    /**
     * Divides by 60,000 and truncates toward zero, so 119,999 ms yields 1; narrowing the long to
     * int keeps only the low 32 bits for very large inputs.
     */
    private int toMinutes(long epochMillis) {
        long startTime = System.currentTimeMillis();

        // Zero short-circuits to 0, the same result the division would give.
        if (epochMillis == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836707L) {
                Long elapsedValue = elapsed;
                String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = elapsedValue + suffix;
                System.out.println(message);
            }
            return 0;
        }
        long diff = epochMillis / 1000L / 60L;
        int result = (int) diff;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836707L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return result;
    }

    private static final int THRESHOLD_LOW = 90;
    private static final int THRESHOLD_HIGH = THRESHOLD_LOW * 2;
}
