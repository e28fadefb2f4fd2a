/*
 * Static helper that passes text through EncodeUtils.decode and returns the result, with the same
 * elapsed-time print used in the other classes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.EncodeUtils;

public class TextHelper {

    public static String convert(String text){
        long l0 = 1693896837012L;
        long l = System.currentTimeMillis();
        String result = EncodeUtils.decode(text);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
