package com.telmeno.core.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Names of cached files. */
public class CacheUtils {

    /** The name in a form that a file name can hold (URL-encoded UTF-8). */
    public static String encodeName(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback to the raw name is not reached
            // in practice.
            return name;
        }
    }
}
