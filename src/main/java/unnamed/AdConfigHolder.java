/*
 * Holds a GlobalConfigBean given at construction and reports whether ad frequency control is
 * switched on.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class AdConfigHolder {

    private final GlobalConfigBean config;

    public AdConfigHolder(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        var startTime = System.currentTimeMillis();
        GlobalConfigBean result = config;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    public boolean isFrequencyEnabled() {
        var startTime = System.currentTimeMillis();
        // True only when the config and its adFrequencyConfig are present and controlMode is
        // exactly 1. A null anywhere along the way yields false instead of throwing.
        boolean result = getConfig() != null && getConfig().adFrequencyConfig != null
                && getConfig().adFrequencyConfig.controlMode == 1;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
}
