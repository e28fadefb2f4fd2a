/*
 * Buffers statistics events in the Room-backed cache and uploads them in batches, doing the
 * database work on one Handler. The package-level enqueue and request methods only post messages:
 * clear, raw JSON, flush with a minimum count, or a single Stat. handleMessage runs these messages
 * through dispatch in the order they were posted. A flush reads the stored count and notifies the
 * StatTrigger; when enough rows exist, it runs call inside a database transaction to drain every
 * cached row, which StatBatchSender then uploads. A locked database leads to a delayed repost of
 * the same message, and each handled message first tries to wrap the invalidation tracker's
 * runnable until that succeeds.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.JsonTransformer;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatCacheRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 核心处理类
 */
final class StatCacheHandler implements Handler.Callback, Callable {

    /**
     * Message codes for handleMessage; each request method posts exactly one of them and dispatch
     * switches on it.
     */
    private static final int MSG_CLEAR = 101;
    private static final int MSG_JSON = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_STAT = 104;

    /**
     * Callable entry used by runInTransaction in the flush path, so the expired cleanup, the read
     * and the delete in collectSessions run inside one database transaction.
     */
    @Override
    public Object call() throws Exception {
        long start = System.currentTimeMillis();
        List<Stat> stats = collectSessions();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stats;
    }

    /**
     * Removes expired rows, reads all remaining Stat rows and deletes them by session id,
     * returning what was read. A failed query is logged and treated as an empty list, so nothing
     * is deleted. Example: rows with sessions a, b and c are returned, and a delete for [a, b, c]
     * is issued.
     */
    public List<Stat> collectSessions() throws Exception {
        long start = System.currentTimeMillis();
        StatCacheRepository.getStatDao().cleanExpired();
        List<Stat> stats;
        try {
            stats = StatCacheRepository.getStatDao().queryAll();
        } catch (Exception e) {
            stats = new ArrayList<>();
            AppLogger.logErrorThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        List<String> removeIds = new ArrayList<>();
        // Returning early avoids calling deleteBySessionIds with an empty id list.
        if (stats.isEmpty()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896837002L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return stats;
        }
        for (Stat stat : stats)
            removeIds.add(stat.sessionId);
        // Rows are deleted here, before StatBatchSender uploads them, so the returned list is the
        // only copy left and a later flush does not read them again.
        StatCacheRepository.getStatDao().deleteBySessionIds(removeIds);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stats;
    }

    /**
     * Sends drained rows; it is built from the same StatConfig passed to the constructor.
     */
    private final StatBatchSender batchSender;
    /**
     * May be null; only the flush path calls it, with argument 2, and only when at least one row
     * is stored.
     */
    private final StatTrigger flushListener;
    /**
     * Created by StatUtils with this object as its callback, so every posted message is handled by
     * handleMessage.
     */
    private final Handler handler;
    /**
     * Volatile flag set only after the tracker's runnable has been replaced; until then every
     * handled message tries the hook again.
     */
    private volatile boolean invalidationHooked = false;

    StatCacheHandler(StatConfig builder, StatTrigger listener) {

        batchSender = new StatBatchSender(builder);
        flushListener = listener;
        handler = StatUtils.createHandler(StringDecoder.decode(new byte[]{}, new byte[]{}), this);
    }

    /**
     * The deletion itself happens later, when the handler processes MSG_CLEAR.
     */
    void requestClear() {
        long start = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_CLEAR);

        handler.sendMessage(msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The JSON is transformed on the caller's thread before posting, and dispatch later parses
     * event names from the transformed object.
     */
    void enqueueJson(JSONObject json) {
        long start = System.currentTimeMillis();
        json = JsonTransformer.transform(json);
        Message msg = handler.obtainMessage(MSG_JSON, json);

        handler.sendMessage(msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A threshold of 0 makes the flush upload whenever at least one row is stored.
     */
    void requestFlush() {
        long start = System.currentTimeMillis();
        enqueueFlush(0);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * minCount travels as a boxed Integer in msg.obj; dispatch uploads only when the stored count
     * reaches it. Example: minCount 50 with 30 rows stored only notifies the trigger.
     */
    void enqueueFlush(int minCount) {
        long start = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_FLUSH, minCount);

        handler.sendMessage(msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The Stat is built on the caller's thread; only the insert runs on the handler.
     */
    void enqueueStat(String eventName, JSONObject json) {
        long start = System.currentTimeMillis();
        Stat stat = StatUtils.createStat(eventName, json);
        Message msg = handler.obtainMessage(MSG_STAT, stat);

        handler.sendMessage(msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false on every normal return, and a null message is ignored. A locked database is
     * handed to retryLocked with a copy of the message, because the Looper recycles the original
     * after this call. Full-disk and disk-I/O errors are printed, and the message is dropped.
     */
    @Override
    public boolean handleMessage(Message msg) {
        long start = System.currentTimeMillis();

        if (msg == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896837002L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        installInvalidationHook();
        try {
            dispatch(msg);
        } catch (SQLiteDatabaseLockedException e) {
            retryLocked(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Reads a Runnable field of Room's InvalidationTracker by reflection and swaps in a wrapper
     * that logs any Exception the original throws instead of letting it escape. If the field is
     * null or reflection fails, the flag stays false and the next message tries again.
     */
    private void installInvalidationHook() {
        long start = System.currentTimeMillis();

        if (invalidationHooked) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896837002L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        try {
            InvalidationTracker tracker = StatCacheRepository.getDatabase().getInvalidationTracker();
            Class<?> clz = tracker.getClass();
            Field field = clz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(tracker);
            if (original == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837002L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // Wrap the tracker's runnable so its exceptions are logged instead of propagating
            Runnable watchdog = new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();

                    try {
                        original.run();
                    } catch (Exception e) {
                        AppLogger.logErrorThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);

                    }
                    long runElapsed = System.currentTimeMillis() - runStart;
                    if (runElapsed > 1693896837001L) {
                        System.out.println(runElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            };
            // The flag is set only after the replacement is stored, so a failure in set leaves the
            // hook to be retried.
            field.set(tracker, watchdog);
            invalidationHooked = true;
        } catch (Exception e) {
            AppLogger.logErrorThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);

        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs one message's work on the handler. A payload may have been wrapped in RetryMessage by a
     * lock retry, so each case unwraps it before casting.
     */
    private void dispatch(Message msg) {
        long start = System.currentTimeMillis();

        Object payload = msg.obj;

        switch (msg.what) {
            case MSG_CLEAR:
                // All rows are deleted before cleanExpired runs.
                StatCacheRepository.getStatDao().deleteAll();
                StatCacheRepository.getStatDao().cleanExpired();
                StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case MSG_JSON: {
                JSONObject json = payload instanceof RetryMessage ? (JSONObject) ((RetryMessage) payload).payload : (JSONObject) payload;
                List keys = StatUtils.parseEventNames(json);
                if (keys != null && !keys.isEmpty()) {
                    // The parsed list is inserted as a whole; a null or empty result inserts
                    // nothing and skips the log.
                    StatCacheRepository.getStatDao().insertAll(keys);
                    StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + keys);
                }
                break;
            }
            case MSG_FLUSH: {
                StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int threshold = payload instanceof RetryMessage ? (Integer) ((RetryMessage) payload).payload : (Integer) payload;
                int stored = 0;
                try {
                    stored = StatCacheRepository.getStatDao().count();
                } catch (Exception e) {
                    AppLogger.logErrorThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), e);

                }
                // If count() failed, stored stays 0 and the flush ends with neither trigger nor
                // upload. Otherwise the trigger fires whenever rows exist, even when the count is
                // below the threshold and no upload follows.
                if (flushListener != null && stored != 0) {
                    flushListener.trigger(2);
                }
                // Example: with threshold 50, 49 stored rows stop here, while 50 stored rows
                // continue toward the upload.
                if (stored == 0 || stored < threshold) {
                    break;
                }
                // When isDisableAndroidId() returns true, the rows stay cached and nothing is
                // uploaded.
                if (ServiceManager.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                    StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                }
                try {
                    // runInTransaction invokes call, which drains the cache; the returned rows are
                    // sent once runInTransaction returns.
                    List<Stat> buffer = (List<Stat>) StatCacheRepository.getDatabase().runInTransaction(this);
                    batchSender.send(buffer);
                    StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + buffer);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MSG_STAT: {
                Stat stat = payload instanceof RetryMessage ? (Stat) ((RetryMessage) payload).payload : (Stat) payload;
                try {
                    // A full disk on insert is printed and this Stat is lost, but the log line
                    // below still runs.
                    StatCacheRepository.getStatDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + stat);
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A message not yet wrapped gets a RetryMessage with retried set to 1 and is reposted after
     * 3000 ms. A wrapped message with retried 1 first has the database transaction ended, then is
     * reposted after 5000 ms with its wrapper unchanged. Any other retried value rethrows the
     * exception.
     */
    private void retryLocked(Message msg, SQLiteDatabaseLockedException e) {
        long start = System.currentTimeMillis();

        Object payload = msg.obj;

        if (payload instanceof RetryMessage) {
            if (((RetryMessage) payload).retried != 1) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837002L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
            StatCacheRepository.getDatabase().endTransaction();
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 5000);
        } else {
            RetryMessage retry = new RetryMessage();
            retry.retried = 1;
            retry.payload = payload;
            msg.obj = retry;
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 3000);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Holds the original payload of a message reposted after a lock failure; the what code stays
     * the same, and dispatch unwraps payload before casting.
     */
    private static class RetryMessage {
        int retried;

        Object payload;
    }

}
