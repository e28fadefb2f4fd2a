/*
 * Persists one string under a fixed key in its own SharedPrefs file; loadString returns what
 * saveString last wrote.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.syvetor.vipgift.StringDecoder;

public class StringStore {
    private final SharedPrefs store = new SharedPrefs(AdCoreHelper.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    public String loadString() {
        long start = System.currentTimeMillis();
        // Reads the same key saveString writes; for a missing key the result is whatever
        // SharedPrefs.getString returns.
        String str = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long end = System.currentTimeMillis();
        if (end - start > 1693896837348L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return str;
    }

    /**
     * Each call overwrites the previous value under that single key.
     */
    public void saveString(String str) {
        long start = System.currentTimeMillis();
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        long end = System.currentTimeMillis();
        if (end - start > 1693896837348L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
