/*
 * On each run, adds ten seconds to a stored usage total while the login state is 1. Once the
 * stored count reaches 15 or the total reaches one hour, it notifies the current plan that the
 * usage limit is reached and calls cancel(). When the login state is anything else, it calls
 * cancel() without counting.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.api.LoginManager;

class UsageCheckTask extends RepeatTask {
    /**
     * Reaching this stored count triggers the limit on its own, whatever the time total is.
     */
    private static final int MIN_SESSION_COUNT = 15;
    /**
     * One hour in milliseconds. At ten seconds per run, the total reaches it after 360 runs (360 ×
     * 10000 = 3600000).
     */
    private static final int ONE_HOUR_MILLIS = 3600000;

    @Override
    public void run() {
        long __start_ts = System.currentTimeMillis();
        LogUtil.info(StringDecoder.a(new byte[]{}, new byte[]{}),  StringDecoder.a(new byte[]{}, new byte[]{}));
        dispatchCheck();
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchCheck() {
        long __start_ts = System.currentTimeMillis();

        if (LoginManager.getInstance().getLoginState() == 1) {
            handleThreshold();
        } else {
            LogUtil.info(StringDecoder.a(new byte[]{}, new byte[]{}),
                    StringDecoder.a(new byte[]{}, new byte[]{}));
            // Any login state other than 1 ends the checks and leaves the stored total unchanged.
            cancel();
        }
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void handleThreshold() {
        long __start_ts = System.currentTimeMillis();
        // Each run adds a fixed 10000 ms to the total, and the returned value is compared against
        // ONE_HOUR_MILLIS below.
        long now = PrefsManager.getInstance().addToTotal(10 * 1000);
        int count = PrefsManager.getInstance().getCount();
        LogUtil.info(StringDecoder.a(new byte[]{}, new byte[]{}),
                StringDecoder.a(new byte[]{}, new byte[]{}) + now + StringDecoder.a(new byte[]{}, new byte[]{}) + count);
        // Either condition is enough: a count of 15 with a total of only 20000 ms still triggers
        // the limit.
        if (count >= MIN_SESSION_COUNT || now >= ONE_HOUR_MILLIS) {
            ActionHandler cfg = PlanManager.getInstance().getPlan();
            cfg.onUsageLimitReached();

            LogUtil.info(StringDecoder.a(new byte[]{}, new byte[]{}),
                    StringDecoder.a(new byte[]{}, new byte[]{}));
            // cancel() follows the notification on the same branch, so a run that reaches the
            // limit both reports it and cancels.
            cancel();
        }
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

}
