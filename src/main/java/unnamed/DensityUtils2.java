/*
 * Static wrappers that forward dp and sp values to DensityUtil and return its int result
 * unchanged, so rounding and screen density are decided entirely by DensityUtil.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class DensityUtils2 {
    public static int dpToPx(float dp) {
        long startTime = System.currentTimeMillis();
        int result = DensityUtil.dpToPx(dp);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Same result as dpToPx for every input; both names go through the one code path.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int spToPx(float sp) {
        long startTime = System.currentTimeMillis();
        int result = DensityUtil.pxToDp(sp);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
