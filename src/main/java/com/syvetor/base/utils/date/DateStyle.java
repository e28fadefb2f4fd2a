package com.syvetor.base.utils.date;

/** Date formats named after their pattern: the constant's name spells the pattern, MERGE meaning without separators. */
public enum DateStyle {

    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    HH_MM_SS_MERGE("HHmmss");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
