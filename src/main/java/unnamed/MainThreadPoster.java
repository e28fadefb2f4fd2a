/*
 * Schedules Runnables on the Android main thread or in the background, keeping lazily created
 * handlers in static fields that all callers share. Main-thread work goes through a Handler bound
 * to the main Looper. Immediate background work goes to CachedExecutor's pool, while delayed
 * background work goes to the Handler of a single HandlerThread. The remove methods cancel only
 * pending posts on their own handler, so a Runnable must be removed through the same path it was
 * posted on. Null Runnables are ignored throughout.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvetor.vipgift.StringDecoder;

public class MainThreadPoster {

    /**
     * Created and started on the first delayed background post; its Looper backs workerHandler.
     */
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    /**
     * Bound to the main Looper; created either by the double-checked block in runOnMainThread or
     * by ensureMainHandler, both under the class lock.
     */
    private static Handler mainHandler;

    /**
     * Run the given runnable on main thread.
     * If current thread is main thread and isRunNow is false, will run immediately.
     * Otherwise, will post to main thread's message queue.
     *
     * @param runnable the runnable to run
     */

    public static void runOnMainThread(Runnable runnable, boolean isRunNow) {

        long _st = System.currentTimeMillis();

        if (null == runnable) {

            long _cost = System.currentTimeMillis() - _st;
            if (_cost > 1693896837480L)
            {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The unlocked test skips the lock once the handler exists; the second test inside the
        // lock stops two threads that both saw null from each creating a handler.
        if (null == mainHandler) {

            synchronized (MainThreadPoster.class) {
                if (null == mainHandler) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        // Example: on the main thread with isRunNow false, the runnable runs before this method
        // returns; with isRunNow true, even on the main thread, it is queued and runs after the
        // current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper() && !isRunNow) {

            // in main thread
            runnable.run();
        } else {

            // not in main thread, or posting was requested
            mainHandler.post(runnable);
        }

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void runOnMainThread(Runnable runnable) {

        long _st = System.currentTimeMillis();

        // Passing true means this overload always queues the runnable, even when the caller is
        // already on the main thread.
        runOnMainThread(runnable, true);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Post a runnable on main thread's message queue with specified delay
     *
     * @param runnable the runnable will be posted
     * @param delayed  run the runnable after specified delayed
     */
    public static void postOnMainDelayed(Runnable runnable, long delayed) {

        long _st = System.currentTimeMillis();

        if (null == runnable) {

            long _cost = System.currentTimeMillis() - _st;
            if (_cost > 1693896837480L)
            {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        ensureMainHandler();

        // The delay is in milliseconds from now, and removeMainCallbacks can cancel the post until
        // it runs.
        mainHandler.postDelayed(runnable, delayed);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A static synchronized method locks the class object, the same lock runOnMainThread uses, so
     * the two paths together create at most one main handler.
     */
    private static synchronized void ensureMainHandler() {
        long _st = System.currentTimeMillis();
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void runOnBackground(Runnable r) {

        long _st = System.currentTimeMillis();

        if (null == r) {

            long _cost = System.currentTimeMillis() - _st;
            if (_cost > 1693896837480L)
            {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }

        // Runs on the cached pool, so tasks posted this way may run concurrently with each other,
        // and removeWorkerCallbacks cannot cancel them.
        CachedExecutor.execute(r);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postOnBackgroundDelayed(Runnable r, long delayed) {

        long _st = System.currentTimeMillis();

        if (null == r) {

            long _cost = System.currentTimeMillis() - _st;
            if (_cost > 1693896837480L)
            {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }

        ensureWorkerHandler();

        // All delayed background tasks share the one worker thread, so they run one at a time in
        // due-time order, and a slow task holds up the rest.
        workerHandler.postDelayed(r, delayed);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void ensureWorkerHandler() {

        long _st = System.currentTimeMillis();

        if (null == workerHandler) {

            synchronized (MainThreadPoster.class) {
                // start must come before getLooper, which waits until the started thread has
                // prepared its Looper for the handler to bind to.
                if (null == workerHandler) {
                    // lazy init
                    workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeWorkerCallbacks(Runnable r){
        long _st = System.currentTimeMillis();
        // If the worker handler was never created, nothing can have been posted to it, so there is
        // nothing to cancel.
        if (null != r) {
            if (null != workerHandler)
                workerHandler.removeCallbacks(r);
        }
        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeMainCallbacks(Runnable r){
        long _st = System.currentTimeMillis();
        // A null mainHandler likewise means no main-thread post has happened yet.
        if (null != r) {
            if (null != mainHandler)
                mainHandler.removeCallbacks(r);
        }
        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
