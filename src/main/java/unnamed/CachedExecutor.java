/*
 * Provides one process-wide cached thread pool and hands Runnables to it. The nested holder class
 * builds the pool the first time getInstance runs. The static execute goes through getInstance to
 * submitTask, which gives the task to the pool and returns without waiting. Each method times
 * itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedExecutor {
    private final ExecutorService executor;

    private CachedExecutor() {
        // A cached pool reuses idle threads and starts new ones when none is free, so tasks
        // submitted together can run at the same time with no fixed limit on thread count.
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * The JVM initializes Holder only when INSTANCE is first read, so the pool is built lazily and
     * exactly once without any explicit locking.
     */
    private static class Holder {
        private static final CachedExecutor INSTANCE = new CachedExecutor();
    }

    public static void execute(Runnable runnable) {

        long _st = System.currentTimeMillis();

        CachedExecutor.getInstance().submitTask(runnable);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837480L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static CachedExecutor getInstance() {
        long _st = System.currentTimeMillis();

        CachedExecutor _ret = Holder.INSTANCE;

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
