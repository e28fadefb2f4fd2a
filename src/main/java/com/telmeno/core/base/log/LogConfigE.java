package com.telmeno.core.base.log;

/** The ad core's log categories the debug log menu switches on and off: each is a log tag (its name) with a description. */
public enum LogConfigE {
    /**
     * desc is only shown text; filtering goes by the constant's name.
     */
    USER_TAG("user and account"),
    AD_LOAD("ad loading"),
    AUTO_AD_LOAD("automatic ad loading"),
    HIGH_ECPM("high eCPM ads"),
    AD_SOURCE("ad sources"),
    NET_REQUEST("network requests"),
    AD_STATIST_LOG("ad statistics"),
    AD_STAT_UPLOAD_TAG("ad statistics upload"),
    RECORD_AD_SHOW_COUNT("ad show counts"),
    INNER_SENSORS_DATA("inner Sensors data"),
    WIND_CONTROL("risk control"),
    PUSH("push"),
    BEHAVIOR("user behaviour"),
    AD_LOADER_INTERCEPT("ad loader interception"),
    AD_CACHE_NOTIFY("ad cache notices"),
    AD_CACHE_POOL("ad cache pool");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    /** The log tag of this category. */
    public String getValue() {
        // The tag is the constant's name, so renaming a constant changes the tag that TagFilter
        // blocks or lets through.
        return name();
    }

    public String getDesc() {
        return desc;
    }
}
