package com.telmeno.core.adcore.ad.loader.config;

import java.util.List;
import java.util.Map;

/**
 * The ad config every position shares, from the server with a position's config: the frequency caps of the ad
 * shows, and the app's ids at each ad network (by network name).
 */
public class GlobalConfigBean {

    /**
     * Fastjson fills these public fields by their names in the answer; a field the answer leaves
     * out stays null, which putAll accepts for adSourceIds.
     */
    public AdFrequencyConfig adFrequencyConfig;
    public Map<String, AdSourceIDConfig> adSourceIds;

    /**
     * The caps of the ad shows, on when {@link #controlMode} is 1: at most {@link #maxShowCount} shows in any
     * {@link #windowSeconds} seconds; and an ad of the listed {@link #platforms} already shown today is held back
     * {@link #percent} times in a hundred.
     */
    public static class AdFrequencyConfig {
        /**
         * Any value other than 1 leaves the caps off.
         */
        public int controlMode;
        public int windowSeconds;
        public int maxShowCount;
        public int percent;
        public List<String> platforms;
    }
}
