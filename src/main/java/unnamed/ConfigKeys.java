/*
 * Holds eight string constants, each produced once by StringDecoder.decode when the interface is
 * initialized. As interface fields they are implicitly public, static and final.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConfigKeys {
    String KEY_SLOT_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SLOT_B = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SLOT_C = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SLOT_D = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SLOT_E = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SLOT_F = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SLOT_G = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SLOT_H = StringDecoder.decode(new byte[]{}, new byte[]{});
}
