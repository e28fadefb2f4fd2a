package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * The config of one ad position (scene) from the server: its ad sources in order ({@link PositionConfigItem})
 * and the limits it is shown under.
 */
public class PositionConfigBean {

    /**
     * The order of this list is the order the ad sources are tried in.
     */
    private List<PositionConfigItem> adConfig;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * One ad source of a position: the network (adPlatform), the network's position id (adId), the kind of ad
     * (adType, the factories' key), its style, its ecpm (yuan per thousand shows) and how it is bid for.
     */
    public static class PositionConfigItem {

        /** Loaded in the waterfall at its configured ecpm. */
        public static final int BID_TYPE_NONE = 0;
        /** Its price comes from a server-to-server bidding request before the load. */
        public static final int BID_TYPE_S2S = 1;
        /** Its price comes from the network's SDK after the load. */
        public static final int BID_TYPE_C2S = 2;

        /**
         * Becomes the loader's positionId and the statistics' placement id.
         */
        private String adId;
        private String adPlatform;
        private int adType;
        /**
         * Only the default: the loader copies it to its adStyle, and a loader may change that
         * before rendering.
         */
        private int adStyle;
        /**
         * Copied to the loader's positionType and to the statistics.
         */
        private int adPositionType;
        /**
         * Yuan per thousand shows. It is the ad's ecpm only when neither the SDK nor a bid gave a
         * price.
         */
        private double ecpm;
        /**
         * The shown loader only sends this to the statistics, as a string.
         */
        private int priority;
        /**
         * One of the BID_TYPE_ values. Anything but NONE marks the loader as PROPERTY_BIDDING, but
         * only S2S makes it bid before the load.
         */
        private int bidType;
        private boolean useIcon;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getBidType() {
            return bidType;
        }

        public void setBidType(int bidType) {
            this.bidType = bidType;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }
    }
}
