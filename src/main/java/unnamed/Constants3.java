/*
 * Holds four string constants, each produced by StringDecoder.decode when the nested Keys
 * interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Constants3 {
    public interface Keys {
        String valueA = StringDecoder.decode(new byte[]{}, new byte[]{});
        String valueB = StringDecoder.decode(new byte[]{}, new byte[]{});
        String valueC = StringDecoder.decode(new byte[]{}, new byte[]{});
        String valueD = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
