/*
 * Counts refresh calls made within 24 hours of user attribution, reports each new count through
 * the callback and saves it in MMKV; report does nothing, and results carry code 10030. The count
 * starts from the stored integer, or 0 if there is none, read when the tracker is constructed.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ShowCountTracker implements AdLoaderTask {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SECONDARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = com.telmeno.core.base.utils.MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Read once at construction; after that the count lives in memory and is written back after
     * each increment.
     */
    private int showCount = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    @Override
    public void report(AdLoader adLoader, Callback2 callback) {

    }

    @Override
    public void refresh(Callback2 callback) {
        // 判断用户归因后多久上报
        IUserService userService = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class);
        if (userService != null) {
            long userAttributionTime = userService.getUserAttributionTime();
            // Past the 86,400,000 ms window the call returns without counting or reporting; with
            // no user service the count always goes ahead.
            if (System.currentTimeMillis() - userAttributionTime > 24 * 3600 * 1000L) {
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        lock.writeLock().lock();
        try {
            showCount += 1;
            AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            // The callback gets the incremented value before it is stored, all while the write
            // lock is held.
            callback.onResult(String.valueOf(showCount));

            store.encode(COUNT_KEY, showCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getCode() {
        return 10030;
    }
}
