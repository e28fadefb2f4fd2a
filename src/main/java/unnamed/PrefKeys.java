/*
 * Holds three string constants built by StringDecoder when the class loads; two are public for
 * other code and one stays private.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class PrefKeys {
    private static final String INTERNAL_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PRIMARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECONDARY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
