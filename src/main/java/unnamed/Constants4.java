/*
 * Holds three public string constants, each produced by StringDecoder once, when the class is
 * first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class Constants4 {

    public static final String primaryName = StringDecoder.decode(new byte[]{113}, new byte[]{64, 82});

    public static final String secondaryName = StringDecoder.decode(new byte[]{-89}, new byte[]{-107, 114});

    public static final String tertiaryName = StringDecoder.decode(new byte[]{117}, new byte[]{});
}
