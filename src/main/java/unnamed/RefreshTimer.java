/*
 * Keeps a last-refresh timestamp in a SharedPrefs file and in a field. The field is reloaded from
 * storage only when it is more than 30 seconds behind the current time. getRefreshInterval exposes
 * that same 30-second window.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.syvetor.vipgift.StringDecoder;

public class RefreshTimer {
    /**
     * Compared with differences of currentTimeMillis, so the unit is milliseconds.
     */
    private static final int REFRESH_INTERVAL_MILLIS = 30 * 1000;
    private final SharedPrefs store = new SharedPrefs(AdCoreHelper.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Starts at 0, so the first getLastRefreshTime call always reads storage.
     */
    private long lastRefreshTime = 0;

    /**
     * Writes storage and the field together, so reads within the next 30 seconds need no storage
     * access.
     */
    public void setLastRefreshTime(long time) {
        long start = System.currentTimeMillis();
        store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
        lastRefreshTime = time;
        long end = System.currentTimeMillis();
        if (end - start > 1693896837347L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public long getLastRefreshTime() {
        long start = System.currentTimeMillis();
        // Example: the time is set at T. A call at T+10,000 returns T from memory, while a call at
        // T+40,000 reloads from storage; if storage still holds T, every later call reloads again.
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MILLIS) {
            lastRefreshTime = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));  // 超过间隔后从持久化存储重新读取
        }
        long lastRefreshTime = this.lastRefreshTime;
        long end = System.currentTimeMillis();
        if (end - start > 1693896837347L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return lastRefreshTime;
    }

    /**
     * Returns the int constant widened to long.
     */
    public long getRefreshInterval() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1693896837347L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return REFRESH_INTERVAL_MILLIS;
    }
}
