/*
 * Buffers stats through a StatCacheHandler and arranges delayed flushes on a dedicated handler
 * thread. The constructor asks the dispatcher to clear, enqueues a flush check with 1 and arms the
 * first timer. Each report enqueues the stat, enqueues a flush check with BATCH_SIZE and arms a
 * timer. The scheduled flag keeps schedule from posting again while a run is pending. run clears
 * the flag before requesting a flush, so later calls can arm a new 15-second timer.
 */
package unnamed;

import android.os.Handler;

import com.syvetor.vipgift.StringDecoder;

import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StatScheduler implements Runnable, StatReporter, StatTrigger {
    /**
     * 15 seconds, or 15000 ms, between arming a timer and run firing.
     */
    private static final long FLUSH_DELAY_MS = TimeUnit.SECONDS.toMillis(15L);
    /**
     * Passed to enqueueFlush on every report, whereas the constructor passes 1.
     */
    private static final int BATCH_SIZE = 20;
    private final StatCacheHandler dispatcher;
    /**
     * Not final because cancel clears it; cancel clears it only while scheduled is true, and
     * scheduled then stays true, so schedule keeps returning early instead of using the null
     * handler.
     */
    private Handler handler;
    /**
     * Volatile because report and schedule may run on caller threads while run writes it on the
     * handler thread.
     */
    private volatile boolean scheduled;

    public StatScheduler(StatConfig config) {
        // The dispatcher gets this object as its trigger, so it can call schedule itself.
        this.dispatcher = new StatCacheHandler(config, this);
        this.handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dispatcher.requestClear();
        this.dispatcher.enqueueFlush(1);
        // Arms the first timer so anything cached before construction gets a flush request within
        // 15 seconds.
        this.schedule(1);
    }

    @Override
    public void report(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        this.dispatcher.enqueueStat(eventName, params);
        this.dispatcher.enqueueFlush(BATCH_SIZE);
        // The reason code is used only in the log text; every reason arms the same 15-second
        // timer.
        this.schedule(3);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837001L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }

    @Override
    public void flush() {
        long startTime = System.currentTimeMillis();
        this.dispatcher.requestFlush();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837001L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // Cleared before the flush request so a schedule call made from here on posts a new timer
        // rather than being ignored.
        this.scheduled = false;
        this.dispatcher.requestFlush();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837001L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }

    @Override
    public void schedule(int reason) {
        long startTime = System.currentTimeMillis();
        StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
        // A run is already pending, so this call only logs; the pending timer is not moved.
        if (this.scheduled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837001L) {
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }

        } else {
            this.scheduled = true;
            StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
            // Posts this object as the Runnable, so run fires on the handler thread after
            // FLUSH_DELAY_MS.
            this.handler.postDelayed(this, FLUSH_DELAY_MS);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837001L) {
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }

        }
    }

    /**
     * Hands a ready JSON object to the dispatcher without a flush check or timer, unlike report.
     */
    public void enqueue(JSONObject json) {
        long startTime = System.currentTimeMillis();
        this.dispatcher.enqueueJson(json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837001L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }

    public void cancel() {
        long startTime = System.currentTimeMillis();
        // Removes the pending run only if one is armed and the handler still exists; scheduled is
        // left true afterwards.
        if (this.scheduled && this.handler != null) {
            this.handler.removeCallbacks(this);
            this.handler = null;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837001L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }
}
