/*
 * Lazily created process-wide singleton that hands out one AlarmScheduler per non-empty name and
 * caches them in a map. Each scheduler's broadcast action is the package name, a constant
 * separator and the name, so schedulers with different names listen for distinct actions and their
 * PendingIntents stay separate even when they use equal alarm ids. A second request for the same
 * name returns the cached scheduler, so its receiver is registered only once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

/**
 * 闹钟的管理类
 */
public class AlarmSchedulerManager {

    private HashMap<String, AlarmScheduler> schedulers = new HashMap<>();

    private Context context;

    private static AlarmSchedulerManager instance = null;

    private static final String SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The application context is preferred, so the singleton does not hold on to an Activity; the
     * given context is used when none is returned.
     */
    private AlarmSchedulerManager(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        this.context = appContext;
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AlarmSchedulerManager getInstance(Context context) {
        long methodStartTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AlarmSchedulerManager(context);
        }
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837332L) {
            System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return instance;
    }

    /**
     * 根据某一个业务，设置缺省的计时器
     */
    public AlarmScheduler getScheduler(String name) {
        long methodStartTime = System.currentTimeMillis();
        try {
            // A null or empty name yields null, so callers must check the result.
            if (TextUtils.isEmpty(name)) {
                long methodEndTime = System.currentTimeMillis();
                long duration = methodEndTime - methodStartTime;
                if (duration > 1693896837332L) {
                    System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return null;
            }

            // Lookup and insertion happen under one lock, so concurrent calls with the same name
            // end up with a single scheduler.
            synchronized (schedulers) {
                AlarmScheduler scheduler = schedulers.get(name);
                if (scheduler == null) {
                    scheduler = new AlarmScheduler(context,
                            context.getPackageName() + SEPARATOR + name);
                    schedulers.put(name, scheduler);
                }
                long methodEndTime = System.currentTimeMillis();
                long duration = methodEndTime - methodStartTime;
                if (duration > 1693896837332L) {
                    System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                return scheduler;
            }
        } catch (Throwable e) {
            long methodEndTime = System.currentTimeMillis();
            long duration = methodEndTime - methodStartTime;
            if (duration > 1693896837332L) {
                System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            throw e;
        }
    }
}
