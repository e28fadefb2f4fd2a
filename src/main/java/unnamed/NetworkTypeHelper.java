/*
 * Maps the current connection type reported by NetworkUtils to a label string decoded per case.
 * Each enum case has its own label, and unmatched values get the default label. The Context
 * argument is not read. The result depends only on the device's network state at the moment of the
 * call.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.StringDecoder;

public class NetworkTypeHelper {
    public static String getNetworkName(Context activity) {
        final long currentTimeMillis = System.currentTimeMillis();
        String s = null;
        // NetworkUtils.getNetworkType returns an enum constant, so each case label below is
        // matched by constant name.
        switch (NetworkUtils.getNetworkType()) {
            // Ethernet stores its label in s and breaks out to the shared return at the end,
            // instead of returning inside the case.
            case NETWORK_ETHERNET: {
                s = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n = System.currentTimeMillis() - currentTimeMillis;
                if (n > 1693896837349L)
                    System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
            // Wi-Fi, and each cellular and no-network case below, returns its label directly from
            // inside its case.
            case NETWORK_WIFI: {
                final String s2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n2 = System.currentTimeMillis() - currentTimeMillis;
                if (n2 > 1693896837349L)
                    System.out.println(n2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return s2;
            }
            case NETWORK_4G: {
                final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n3 = System.currentTimeMillis() - currentTimeMillis;
                if (n3 > 1693896837349L)
                    System.out.println(n3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return s3;
            }
            case NETWORK_3G: {
                final String s4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n4 = System.currentTimeMillis() - currentTimeMillis;
                if (n4 > 1693896837349L)
                    System.out.println(n4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return s4;
            }
            case NETWORK_2G: {
                final String s5 = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n5 = System.currentTimeMillis() - currentTimeMillis;
                if (n5 > 1693896837349L)
                    System.out.println(n5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return s5;
            }
            case NETWORK_NO: {
                final String s6 = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n6 = System.currentTimeMillis() - currentTimeMillis;
                if (n6 > 1693896837349L)
                    System.out.println(n6 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return s6;
            }
            case NETWORK_UNKNOWN: {
                final String s7 = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n7 = System.currentTimeMillis() - currentTimeMillis;
                if (n7 > 1693896837349L)
                    System.out.println(n7 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return s7;
            }
            // Covers enum values not listed above. Like ethernet, it stores the label in s and
            // falls through to the final return.
            default: {
                s = StringDecoder.decode(new byte[]{}, new byte[]{});
                final long n8 = System.currentTimeMillis() - currentTimeMillis;
                if (n8 > 1693896837349L)
                    System.out.println(n8 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
        }
        // This return is reached only from the ethernet and default branches, so s has always been
        // assigned here.
        return s;
    }
}
