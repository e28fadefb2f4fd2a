/*
 * Builds and reads short codes made from hex digits. buildToken scans a block of 41 integers for
 * one whose last hex digit maps through toMod8Index to a given check code, then puts the current
 * time in front of it. checksumOf and hashIndex derive numbers from the tail of a string. No state
 * is kept, and parse errors give fixed defaults instead of exceptions.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

public class AdTokenCodec {
    /**
     * 构建以时间戳开头的id，找不到匹配时返回空串
     */
    public static String buildToken(String securityToken) {
        String pcode = "";
        try {
            // If the second field is missing or either field is not a number, an exception is
            // thrown here and caught, so the result stays the empty string.
            String[] split = securityToken.split(StringDecoder.decode(new byte[]{-13}, new byte[]{-34, 82}));
            int checkCode = Integer.parseInt(split[0]);
            int offset = Integer.parseInt(split[1]);
            // Offset n scans n*41-41 through n*41-1. With offset 2 the scan starts at 41, which is
            // hex "29"; its '9' maps to 2, so check code 2 matches at once and gives time + "29".
            // Check codes outside 1..8 never match, because toMod8Index only returns 1..8.
            int i = (offset - 1) * 41;
            int end = i + 41 - 1;
            while (i <= end) {
                String code = Integer.toHexString(i);
                int index = toMod8Index(code.charAt(code.length() - 1));
                if (index == checkCode) {
                    long time = System.currentTimeMillis();
                    pcode = time + code;
                    break;
                }
                i++;
            }
        } catch (Exception e) {

        }

        return pcode;
    }




    /**
     * 构建key
     */
    public static String buildKey(String adId) {
        return checksumOf(adId) + StringDecoder.decode(new byte[]{31}, new byte[]{}) + hashIndex(adId);
    }

    /**
     * 生成校验数
     */
    public static int checksumOf(String code) {
        if (TextUtils.isEmpty(code) || code.length() < 1) {
            // Null or empty input gives 777, a value toMod8Index never returns.
            return 777;
        }
        char last = code.charAt(code.length() - 1);
        return toMod8Index(last);
    }

    public static int toMod8Index(char last) {
        int binary = last;
        // Only lowercase a-f are shifted to 10-15, while digits keep their character codes. So '9'
        // (57) gives 1+57%8=2 and 'a' gives 1+10%8=3.
        if (binary >= 97) {
            binary -= 87;
        }
        int cc = 1;
        try {
            cc = 1 + binary % 8;
        } catch (Exception e) {

        }
        return cc;
    }

    /**
     * 生成位置
     */
    public static int hashIndex(String code) {
        int index = 1;
        try {
            if (TextUtils.isEmpty(code) || code.length() < 3) {
                return index;
            }
            char t1 = code.charAt(code.length() - 3);
            char t2 = code.charAt(code.length() - 2);
            char t3 = code.charAt(code.length() - 1);

            int c1 = hexValue(t1);
            int c2 = hexValue(t2);
            int c3 = hexValue(t3);

            // Reads the last three characters as one hex number: "1f4" is 256+240+4=500, and
            // 500/41+1 gives 13.
            c1 = c1 * 16 * 16 + c2 * 16 + c3;
            index = c1 / 41 + 1;
        } catch (Exception e) {

        }

        return index;
    }

    public static int hexValue(char t1) {
        int binary = t1;
        // Uppercase letters are not shifted, so 'A' gives 65%16=1.
        if (binary >= 97) {
            binary -= 87;
        }
        int cc = 1;
        try {
            cc = binary % 16;
        } catch (Exception e) {

        }
        return cc;
    }
}
