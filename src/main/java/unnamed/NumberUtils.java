/*
 * Static helpers for checking, scaling and formatting numbers. The size and rounding methods build
 * a BigDecimal from Double.toString, so HALF_UP applies to the double's printed decimal form
 * rather than its binary value. For example, 2.675 rounds to 2.68 at two places. The format
 * methods pass a decoded pattern to String.format, which uses the default locale.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        long startTime = System.currentTimeMillis();
        // A null string is reported as not numeric.
        if (str == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            return false;
        }
        // An empty string never enters the loop and returns true. Character.isDigit also accepts
        // non-ASCII Unicode digits, and it rejects signs and decimal points, so "-1" and "1.5" are
        // false.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                return false;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return true;
    }

    /**
     * 将Byte转换成带单位文件大小
     * 
     * @param fileS
     *            : 字节大小
     * @param precision
     *            : 小数点后保留的位数
     * @return 带单位的文件大小
     */
    public static String formatFileSize(double fileS, int precision) {
        long startTime = System.currentTimeMillis();
        String fileSizeString;
        // Each step divides by 1024 and stops at the first value below 1. Example: 1536 bytes
        // gives 1.5, which is not below 1, then 0.0015, which is, so 1.5 is formatted to the given
        // precision with the second unit's suffix.
        double fileSize = fileS / 1024;
        if (fileSize < 1) {
            // Below 1024 bytes the raw double is concatenated as is, for example "512.0", and
            // precision is not applied.
            fileSizeString = fileS + StringDecoder.decode(new byte[]{},new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            return fileSizeString;
        }
        double fileSizeK = fileSize / 1024;
        if (fileSizeK < 1) {
            fileSizeString = new BigDecimal(Double.toString(fileSize)).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            return fileSizeString;
        }
        double fileSizeM = fileSizeK / 1024;
        if (fileSizeM < 1) {
            fileSizeString = new BigDecimal(Double.toString(fileSizeK)).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            return fileSizeString;
        }
        double fileSizeG = fileSizeM / 1024;
        if (fileSizeG < 1) {
            fileSizeString = new BigDecimal(Double.toString(fileSizeM)).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            return fileSizeString;
        }
        // Values of 1024 or more in the largest unit stay in that unit, for example 2048.00 at
        // precision 2.
        fileSizeString = new BigDecimal(Double.toString(fileSizeG)).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{},new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return fileSizeString;
    }

    /** 找出数组中最大值 */
    public static int findMax(int[] array) {
        long startTime = System.currentTimeMillis();
        // The array must be non-empty: an empty array throws ArrayIndexOutOfBoundsException and
        // null throws NullPointerException. Comparing the first element with itself does no harm.
        int max = array[0];
        for (int value : array) {
            max = Math.max(max, value);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return max;
    }

    /** 格式化数字 */
    public static String formatAmount(double amount) {
        long startTime = System.currentTimeMillis();
        String formatted = String.format(StringDecoder.decode(new byte[]{},new byte[]{}), amount);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return formatted;
    }

    public static String formatRatio(double amount) {
        long startTime = System.currentTimeMillis();
        String formatted = String.format(StringDecoder.decode(new byte[]{},new byte[]{}), amount);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return formatted;
    }

    public static String formatPercentage(double amount) {
        long startTime = System.currentTimeMillis();
        String formatted = String.format(StringDecoder.decode(new byte[]{},new byte[]{}), amount);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return formatted;
    }


    public static double roundToOneDecimal(double number) {
        long startTime = System.currentTimeMillis();
        // HALF_UP rounds ties away from zero: 2.45 becomes 2.5 and -2.45 becomes -2.5. The result
        // is converted back to a double.
        double rounded = new BigDecimal(Double.toString(number)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return rounded;
    }
}
