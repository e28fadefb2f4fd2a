/*
 * Null-to-empty helpers: both methods return the input unchanged, except that null becomes an
 * empty string.
 */
package com.telmeno.core.base.utils;

/**
 * 字符串工具：把可能为 null 的字符串换成空串。
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public static String toSafeString(String text) {
        return nonNull(text);
    }
}
