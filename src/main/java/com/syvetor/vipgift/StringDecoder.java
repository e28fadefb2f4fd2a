package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's string decoder: it decodes nothing and returns the given bytes
 * as a string, unchanged (an empty array gives ""). The key is not used.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        // ISO-8859-1 maps each byte to one char, so n bytes always give n chars, e.g. 3 bytes give
        // a 3-char string.
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    /**
     * Same result as decode, under another name.
     */
    public static String a(byte[] data, byte[] key) {
        return decode(data, key);
    }

    /**
     * Same result as decode, under another name.
     */
    public static String obfuscationDecoder(byte[] data, byte[] key) {
        return decode(data, key);
    }
}
