/*
 * Counts ad loads for position types 6 and 4, saves the running total in an MMKV store, and
 * reports each new total as a string through the callback. The count is read from the store once
 * when the instance is built. After that it is incremented under a write lock, so concurrent
 * loadAd calls each see and save a distinct value. prepare does nothing and getType reports 5.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CountingAdListener implements AdLoaderTask {

    private static final String logTag = StringDecoder.decode(new byte[] {}, new byte[] {});

    private static final String configKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    private static final String countKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Only the write lock is used. It serializes the increment, the callback and the save.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store = MmkvUtils.getMmkv(StringDecoder.decode(new byte[] {}, new byte[] {}));

    /**
     * Read from the store at construction, and 0 when nothing has been saved.
     */
    private int count = store.getInt(StringDecoder.decode(new byte[] {}, new byte[] {}), 0);

    @Override
    public void loadAd(AdLoader adLoader, Callback2 callback) {
        var startTime = System.currentTimeMillis();
        if (adLoader == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837256L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }
        int type = adLoader.getPositionType();
        // Other position types pass through without counting or calling back.
        if (type == 6 || type == 4) {
            lock.writeLock().lock();
            try {
                count++;
                String positionId = adLoader.getPositionId();
                AppLogger.logDebug(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId);
                AppLogger.logDebug(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + count);
                // The callback runs while the lock is held, so a slow callback delays counting on
                // other threads.
                callback.onValue(String.valueOf(count));
                // Saved after the callback. If the callback throws, the in-memory count has
                // already been incremented but is not saved.
                store.encode(countKey, count);
            } catch (Throwable e) {
                // Releases the lock before rethrowing, so a failing call never leaves it held.
                lock.writeLock().unlock();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837256L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                throw e;
            }
            lock.writeLock().unlock();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void prepare(Callback2 callback) {
        var startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public int getType() {
        var startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return 5;
    }
}
