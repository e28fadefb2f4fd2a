/*
 * Runs a task repeatedly through a Handler: schedule posts a start message whose tick fires after
 * the initial delay, or, once a persisted flag records that a first tick happened, a continue
 * message whose tick fires after the period. Every tick runs the task and posts the next tick one
 * period later. running lets schedule post only once until stop removes pending ticks and allows
 * it again. finish stops ticking, runs the task once immediately and sets the flag, which is read
 * from shared preferences in the constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.syvetor.vipgift.StringDecoder;

class PeriodicTask {
    private static final int MSG_RESET = 0;
    private static final int MSG_START = 1;
    private static final int MSG_CONTINUE = 2;
    private static final int MSG_TICK = 3;

    /**
     * A Handler built without a looper argument binds to the looper of the thread that creates
     * this object.
     */
    private Handler handler = new PeriodicTask.TimerHandler();
    private long initialDelayMs;
    private long periodMs;
    private Runnable task;
    private SharedPrefs prefs;
    /**
     * Persisted, so later instances skip the initial delay once any instance has had its first
     * tick.
     */
    private boolean reported;
    private boolean running = true;

    public PeriodicTask() {
        this.prefs = new SharedPrefs(AdCoreHelper.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.reported = this.prefs.getBooleanWithDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    void stop() {
        long begin = System.currentTimeMillis();
        // 3 is MSG_TICK; removing it ends the tick chain, and resetting running lets the next
        // schedule post a new start.
        this.handler.removeMessages(3);
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.running = true;
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void schedule() {
        long begin = System.currentTimeMillis();
        // Calls after the first one post nothing until stop runs, which keeps two tick chains from
        // running side by side.
        if (this.running) {
            // before the first report the initial delay applies, afterwards the period
            if (!this.reported) {
                this.handler.sendEmptyMessage(1);
            } else {
                this.handler.sendEmptyMessage(2);
            }
        }

        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.running = false;
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * task must be set before any tick fires, which configure ensures by storing it before it
     * calls schedule.
     */
    void configure(Runnable task, long initialDelayMs, long periodMs) {
        long begin = System.currentTimeMillis();
        this.task = task;
        this.initialDelayMs = initialDelayMs;
        this. periodMs = periodMs;
        schedule();
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void finish() {
        long begin = System.currentTimeMillis();
        stop();
        // The task runs synchronously on the caller's thread rather than through the handler.
        task.run();
        if (!this.reported) {
            markReported();
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void markReported() {
        long begin = System.currentTimeMillis();
        this.reported = true;
        this.prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long end = System.currentTimeMillis();
        if (end - begin > 1693896837024L) {
            System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private class TimerHandler extends Handler {
        private TimerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            long begin = System.currentTimeMillis();
            switch (msg.what) {
                // Drops any pending tick and restarts a full period from now.
                case MSG_RESET: {
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, periodMs);
                    break;
                }
                case MSG_START: {
                    Message tickMsg = Message.obtain();
                    tickMsg.what = MSG_TICK;
                    // The initial delay travels in arg1 so the tick can tell it is the first one;
                    // 60,000 fits in an int.
                    tickMsg.arg1 = (int) initialDelayMs;
                    sendMessageDelayed(tickMsg, initialDelayMs);
                    break;
                }
                case MSG_CONTINUE: {
                    sendEmptyMessageDelayed(MSG_TICK, periodMs);
                    break;
                }
                case MSG_TICK: {
                    task.run();

                    // only the first tick after start carries the initial delay in arg1
                    if (msg.arg1 == initialDelayMs) {
                        markReported();
                    }

                    // Each tick posts the next, so ticking goes on until stop removes it.
                    sendEmptyMessageDelayed(MSG_TICK, periodMs);

                    break;

                }
            }
            long end = System.currentTimeMillis();
            if (end - begin > 1693896837024L) {
                System.out.println((end - begin) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
