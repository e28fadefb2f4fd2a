/*
 * Tests and formats numbers: a digit check, a file-size scaler that steps by 1024, an array
 * maximum, and fixed-pattern formatters whose patterns and unit suffixes come from decoded
 * strings. Rounding builds a BigDecimal from Double.toString, so the decimal text of a value is
 * rounded, not its exact binary value.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 判断字符串是否全是数字构成
     */
    public static boolean isNumeric(String str){
        // An empty string skips the loop and returns true. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if(str == null){
            return false;
        }

        for(int i = 0; i < str.length(); i++){
            if(!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * 按1024进位换算单位，保留小数位数
     */
    public static String formatFileSize(double size,int digits){
       // Sizes below 1024 are returned as the raw double plus the first suffix, with no rounding,
       // so 512 gives "512.0" followed by the suffix.
       if((size/1024) <1){
           return size+StringDecoder.decode(new byte[]{}, new byte[]{});
       }
        size = size/1024;
        if((size/1024) < 1){
            BigDecimal b = new BigDecimal(Double.toString(size));
            return b.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Example: 1,572,864 becomes 1536 after the first division and 1.5 after this one, so it
        // is rounded to digits places with the third suffix.
        size = size/1024;
        if((size/1024) < 1){
            BigDecimal b = new BigDecimal(Double.toString(size));
            return b.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        size = size/1024;
        if((size/1024) < 1){
            BigDecimal b = new BigDecimal(Double.toString(size));
            return b.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString() +StringDecoder.decode(new byte[]{}, new byte[]{});
        }else{
            // Anything still at 1024 or more after the fourth step is divided once more and gets
            // the last suffix; no larger unit exists.
            BigDecimal b = new BigDecimal(Double.toString(size/1024));
            return b.setScale(digits,BigDecimal.ROUND_HALF_UP).toPlainString() +StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 数组中取最大值
     */
    public static int maxOf(int[] array)
    {
        // The first element seeds the maximum, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        int tmp = array[0];
        for(int a : array)
        {
            if(a>tmp)
            {
                tmp = a;
            }
        }
        return tmp;
    }

    /**
     * 按固定格式格式化数字
     */
    public static String formatDecimal(double value) {
        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * 按固定格式格式化数字
     */
    public static String formatCurrency(double value) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * 按固定格式格式化数字
     */
    public static String formatRate(double value) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static double roundToOneDecimal(double value) {
        // Double.toString keeps 0.15 as "0.15", which rounds half-up to 0.2. Example: 2.25 becomes
        // 2.3.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }
}
