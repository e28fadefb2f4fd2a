/*
 * Lazily created singleton that forwards cache work to other components. loadCaches asks
 * ValidCacheQuery for a position's caches within a valid duration. addCache and removeCache go to
 * the CacheRegistry singleton.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.loader.CacheRegistry;
import com.telmeno.core.adcore.ad.loader.ValidCacheQuery;

import java.util.ArrayList;
import java.util.List;

public class ValidCachePool {

    /**
     * The holder class is initialized on the first getInstance call. That makes creation lazy, and
     * JVM class initialization ensures it happens exactly once even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final ValidCachePool INSTANCE = new ValidCachePool();
    }

    private final List<CacheHolder<ValidCache>> caches = new ArrayList<>();

    public static ValidCachePool getInstance() {
        var startTime = System.currentTimeMillis();
        ValidCachePool result = InstanceHolder.INSTANCE;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    public List<ValidCache> loadCaches(String positionId, int validDuration) {
        var startTime = System.currentTimeMillis();
        // Returns ValidCacheQuery's list as is, with no filtering or copying here.
        List<ValidCache> result = ValidCacheQuery.query(positionId, validDuration);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    public void addCache(CacheHolder<ValidCache> cache) {
        var startTime = System.currentTimeMillis();
        CacheRegistry.getInstance().add(cache);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns whatever CacheRegistry.remove reports, unchanged.
     */
    public boolean removeCache(CacheHolder<ValidCache> cache) {
        var startTime = System.currentTimeMillis();
        boolean result = CacheRegistry.getInstance().remove(cache);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
}
