/*
 * Converts between dp and pixels using the system display density, read once in the static
 * initializer.
 */
package unnamed;

import android.content.res.Resources;

import com.syvetor.vipgift.StringDecoder;

public class DensityUtil {
    /**
     * Stays 1.0 when Resources.getSystem() returns null, so conversions then return the input
     * rounded.
     */
    private static float density = 1.0f;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    public static int dpToPx(float dp) {
        long __start_ts = System.currentTimeMillis();
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        int result = (int)(dp * density + 0.5f);
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836832L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static int pxToDp(float px) {
        long __start_ts = System.currentTimeMillis();
        // 100 px at density 3.0 gives 33.33 + 0.5, which becomes 33.
        int result =  (int)(px / density + 0.5f);
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836832L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
