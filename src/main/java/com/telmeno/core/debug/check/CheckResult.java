package com.telmeno.core.debug.check;

/** One result of the debug check: its name, its code ({@link Integer#MIN_VALUE} when it passed) and its value. */
public class CheckResult {

    public final String name;
    /**
     * Integer.MIN_VALUE when passed. CheckManager uses PERMISSION_DENIED for a denied permission.
     */
    public final int code;
    public final String value;

    public CheckResult(String name, int code, String value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }
}
