package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the main thread (post, runOnUiThread) or on a shared background pool (execute, runInBackground). */
public class ThreadUtils2 {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool makes threads as tasks come and reuses idle ones. There is no cap on their
     * number.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, ThreadUtils2.class.getSimpleName());
        // Daemon threads do not keep the process alive for pending background work.
        thread.setDaemon(true);
        return thread;
    });

    /** Queues the task on the main thread. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task now when on the main thread and isRunNow is false, else queues it there. */
    public static void post(Runnable task, boolean isRunNow) {
        MainThreadPoster.runOnMainThread(task, isRunNow);
    }

    /**
     * Always queued, even when called from the main thread.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** Runs the task now when on the main thread, else queues it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs inline, before this call returns.
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Same as postDelayed.
     */
    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** Runs the task on the background pool. */
    public static void execute(Runnable task) {
        // execute, runInBackground, runAsync and postBackground all feed the same pool.
        background.execute(task);
    }

    public static void runInBackground(Runnable task) {
        background.execute(task);
    }

    public static void runAsync(Runnable task) {
        background.execute(task);
    }

    public static void postBackground(Runnable task) {
        background.execute(task);
    }
}
