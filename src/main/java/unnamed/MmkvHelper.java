/*
 * Returns the MMKV store that MmkvUtils gives for the id and times the call.
 */
package unnamed;

import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {
    public static MMKV openStore(String id){
        long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvUtils.getMmkv(id);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        return mmkv;
    }
}
