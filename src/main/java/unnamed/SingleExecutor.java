/*
 * Provides one process-wide single-thread executor, built lazily by the nested holder class. Every
 * task passed to execute or submitTask therefore runs one at a time on the same worker thread, in
 * submission order. Unlike CachedExecutor, tasks here never overlap, so one long task delays all
 * later ones. Each method prints its elapsed time only past a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleExecutor {
    /**
     * If a task throws and its worker thread ends, the single-thread executor starts a new thread
     * for the tasks that follow.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Initialized on the first getInstance call, so the executor and its thread exist only once
     * something is submitted.
     */
    private static class Holder {
        private static final SingleExecutor INSTANCE = new SingleExecutor();
    }

    public static void execute(Runnable runnable) {
        long _st = System.currentTimeMillis();

        SingleExecutor.getInstance().submitTask(runnable);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static SingleExecutor getInstance() {
        long _st = System.currentTimeMillis();

        SingleExecutor _ret = Holder.INSTANCE;

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }

    public void submitTask(Runnable runnable) {

        long _st = System.currentTimeMillis();

        executor.execute(runnable);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
