package com.syvetor.vipgift;

/** The hidden-string call used by the router code; hands on to {@link StringDecoder}. */
public final class d {

    private d() {
    }

    public static String a(byte[] data, byte[] key) {
        // Same result as StringDecoder.decode; the key is passed on unchanged.
        return StringDecoder.decode(data, key);
    }
}
