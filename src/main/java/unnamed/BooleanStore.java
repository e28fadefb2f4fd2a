/*
 * Persists one boolean flag under a fixed key in its own SharedPrefs file, opened with the context
 * from AdCoreHelper. loadBoolean and saveBoolean both go through that one key.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.syvetor.vipgift.StringDecoder;

public class BooleanStore {
    private final SharedPrefs store = new SharedPrefs(AdCoreHelper.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Passes true as the default, so a flag that was never saved reads as true.
     */
    public boolean loadBoolean() {
        long start = System.currentTimeMillis();
        boolean b = store.getBooleanWithDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        long end = System.currentTimeMillis();
        if (end - start > 1693896837348L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return b;
    }

    /**
     * Overwrites the stored value under the same key, so the next loadBoolean returns b.
     */
    public void saveBoolean(boolean b) {
        long start = System.currentTimeMillis();
        store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        long end = System.currentTimeMillis();
        if (end - start > 1693896837348L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
