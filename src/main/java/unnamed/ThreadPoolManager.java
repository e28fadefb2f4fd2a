/*
 * Lazily builds one process-wide ThreadPoolManager and, on the first getPool call, one ThreadPool
 * sized from the CPU count. That ThreadPool creates its ThreadPoolExecutor only on the first
 * execute call, so no worker threads exist until work is submitted. Callers go getInstance, then
 * getPool, then execute or remove, and all worker threads come from the shared static
 * threadFactory. Every public method, and newThread, wraps its body in a timing block that prints
 * a line only when the elapsed milliseconds exceed a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于管理线程池
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;

    /**
     * Static, so it is shared by every ThreadPool instance. The counter starts at 1, and
     * getAndIncrement gives each new thread a distinct suffix (1, 2, 3 and so on) that is never
     * reused, even across pools.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            long jvm_$start_time = System.currentTimeMillis();

            try {
                // The thread name is the decoded prefix followed by the current counter value.
                return new Thread(r, StringDecoder.decode(new byte[]{}, new byte[]{}) + threadNumber.getAndIncrement());
            } finally {
                long jvm_$end_time = System.currentTimeMillis();

                long jvm_duration = jvm_$end_time - jvm_$start_time;
                if (jvm_duration > 1693896837481L) {
                    System.out.println(jvm_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    };

    private volatile ThreadPool pool;

    /**
     * This zero-length array serves only as the monitor for creating pool. It is separate from the
     * class lock that getInstance uses, so the two initialisations never block each other.
     */
    private final Byte[] lock = new Byte[0];

    private ThreadPoolManager() {

    }

    /**
     * 单例模式（双重检查锁）
     * <p/>
     * volatile：保证可见性，并禁止重排序
     *
     * @return 单例对象
     */
    public static ThreadPoolManager getInstance() {
        long jvm_$start_time = System.currentTimeMillis();

        try {
            // The unlocked first check lets later calls skip locking once instance is set. The
            // second check inside the lock stops two racing threads from each creating a manager.
            if (instance == null) {
                synchronized (ThreadPoolManager.class) {
                    if (instance == null) {
                        // 非原子性
                        // 1、开辟内存空间
                        // 2、初始化内存空间
                        // 3、把引用指向 内存空间
                        // 问题：重排序
                        instance = new ThreadPoolManager();
                    }
                }
            }

            return instance;
        } finally {
            long jvm_$end_time = System.currentTimeMillis();

            long jvm_duration = jvm_$end_time - jvm_$start_time;
            if (jvm_duration > 1693896837481L) {
                System.out.println(jvm_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 用于 执行我们的任务
     *
     * @return 线程池对象
     */
    public ThreadPool getPool() {
        long jvm_$start_time = System.currentTimeMillis();

        try {
            // This is the same double-checked pattern as getInstance. Because pool is volatile, a
            // thread that skips the lock still sees a fully constructed ThreadPool.
            if (pool == null) {
                synchronized (lock) {
                    if (pool == null) {
                        // 根据  Java 线程池 的规则
                        // 1、N < corePoolSize：创建一个核心线程，执行任务
                        // 2、N >= corePoolSize：进入阻塞队列
                        // 3、队列满了：判断 maximumPoolSize
                        // 4、都满了：RejectedExecutionHandler
                        int cpuCount = DeviceInfoUtils.getCpuCount();
                        // With 4 CPUs this gives 5 core threads, a maximum of 9, and a 30,000 ms
                        // keep-alive for idle threads above the core count.
                        pool = new ThreadPool(
                                cpuCount + 1,
                                (cpuCount * 2) + 1,
                                30 * 1000);
                    }
                }
            }

            return pool;
        } finally {
            long jvm_$end_time = System.currentTimeMillis();

            long jvm_duration = jvm_$end_time - jvm_$start_time;
            if (jvm_duration > 1693896837481L) {
                System.out.println(jvm_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 真正干活的 类
     */
    public static class ThreadPool {

        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime; // 存活时间
        /**
         * Stays null until the first execute call. The remove method checks for this case.
         */
        private volatile ThreadPoolExecutor executor;

        ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * 执行任务
         */
        public synchronized void execute(Runnable runnable) {
            long jvm_$start_time = System.currentTimeMillis();

            try {
                // The queue holds 128 tasks, so threads beyond the core count start only after 128
                // tasks are already waiting. Once the queue is full and the maximum number of
                // threads is busy, DiscardOldestPolicy drops the oldest queued task to admit the
                // new one.
                if (executor == null) {
                    executor = new ThreadPoolExecutor(
                            corePoolSize, maxPoolSize,
                            keepAliveTime,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>(128),
                            threadFactory,
                            new ThreadPoolExecutor.DiscardOldestPolicy());
                }

                executor.execute(runnable);
            } finally {
                long jvm_$end_time = System.currentTimeMillis();

                long jvm_duration = jvm_$end_time - jvm_$start_time;
                if (jvm_duration > 1693896837481L) {
                    System.out.println(jvm_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        public synchronized void remove(Runnable runnable) {
            long jvm_$start_time = System.currentTimeMillis();

            try {
                // 入口判空
                if (null == runnable) {
                    return;
                }
                // If the executor was never created, or is shut down or terminated, there is
                // nothing to remove, so the method returns early.
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    return;
                }
                // This only takes the task out of the waiting queue. A task that is already
                // running is not stopped.
                executor.remove(runnable);
            } finally {
                long jvm_$end_time = System.currentTimeMillis();

                long jvm_duration = jvm_$end_time - jvm_$start_time;
                if (jvm_duration > 1693896837481L) {
                    System.out.println(jvm_duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }
}
