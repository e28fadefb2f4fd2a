/*
 * Holds one constant, decoded once by StringDecoder at interface initialization.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringConstants {
    public static final String text = StringDecoder.decode(new byte[] {
        }, new byte[] {
                });
}
