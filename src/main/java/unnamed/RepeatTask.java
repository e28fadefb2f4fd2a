/*
 * Base for tasks that call run repeatedly on the main thread through a Handler tick message.
 * start2 posts the first tick, either immediately or after the configured delay. Each handled tick
 * runs the subclass and, unless cancelled, posts the next one after the interval. pause removes
 * pending ticks but leaves the loop restartable through schedule, whereas cancel also sets the
 * paused flag so handled ticks stop re-posting.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;

/**
 * 循环倒计时工具类
 * */
public abstract class RepeatTask implements Scheduler, Runnable {

    /**
     * Ten seconds in milliseconds, used as the tick interval until a subclass calls setInterval.
     */
    protected static final int DEFAULT_INTERVAL = 10 * 1000;

    private static final int MSG_TICK = 1;

    private int interval = DEFAULT_INTERVAL;
    /**
     * Set only by cancel and never cleared here, so after a cancel, a later start2 or schedule
     * delivers one more run but no further re-posts.
     */
    private boolean paused;
    /**
     * Milliseconds before the first tick; zero or a negative value makes start2 post the tick at
     * once.
     */
    private long delay = 0;

    /**
     * Bound to the main looper, so ticks, and with them run, execute on the main thread whichever
     * thread called start2.
     */
    protected Handler handler = new TickHandler(Looper.getMainLooper());

    @Override
    public void start2() {
        long startTime = System.currentTimeMillis();

        // Calling start2 twice creates two independent tick chains that each re-post themselves;
        // pause or cancel clears both because removeMessages drops every MSG_TICK.
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(MSG_TICK, delay);

            AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        } else {
            handler.sendEmptyMessage(MSG_TICK);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    @Override
    public void cancel() {
        long startTime = System.currentTimeMillis();

        paused = true;
        handler.removeMessages(MSG_TICK);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    /**
     * Takes effect from the next re-post; a tick already queued keeps its original due time.
     */
    protected void setInterval(int interval) {
        long startTime = System.currentTimeMillis();

        this.interval = interval;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    // 设置延时时间
    protected void setDelay(long delay) {
        long startTime = System.currentTimeMillis();

        this.delay = delay;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    @Override
    public void schedule() {
        long startTime = System.currentTimeMillis();

        // Posts with the interval rather than zero delay, e.g. resuming a 10 s task runs it 10 s
        // later.
        handler.sendEmptyMessageDelayed(MSG_TICK, interval);
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    @Override
    public void pause() {
        long startTime = System.currentTimeMillis();

        // Leaves paused untouched, so the loop resumes fully on the next schedule.
        handler.removeMessages(MSG_TICK);
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    protected final class TickHandler extends Handler {
        private TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long startTime = System.currentTimeMillis();

            // Clearing delay after the first tick makes a later start2 post immediately instead of
            // waiting the initial delay again.
            delay = 0;// 首次执行时将延时时间置空
            RepeatTask.this.run();
            // Checked after run so that a cancel issued from inside run, as NightCheckTask does,
            // suppresses this re-post.
            if (!paused) {
                sendEmptyMessageDelayed(MSG_TICK, interval);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836706L) {
                Long elapsedValue = elapsed;
                String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = elapsedValue + suffix;
                System.out.println(message);
            }
        }
    }

}
