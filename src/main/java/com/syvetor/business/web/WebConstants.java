/*
 * Groups web-layer constants into nested interfaces: string keys produced by StringDecoder when
 * each nested interface is initialized, and a set of small integer codes. Interface fields are
 * implicitly public static final, so every caller reads the same decoded instance.
 */
package com.syvetor.business.web;

import com.syvetor.vipgift.StringDecoder;

public interface WebConstants {

    /**
     * The fields in these three string groups are told apart only by their numeric suffix, so each
     * one's meaning comes from its call sites.
     */
    interface UrlConfig {
        String key1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    interface ParamNames {
        String key1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key7 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key8 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key9 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key10 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key11 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key12 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    interface MessageNames {
        String key1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        String key3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    /**
     * Plain int literals are compile-time constants that callers inline, so changing a value means
     * recompiling the code that reads it.
     */
    interface StatusCodes {
        int code1 = 1;
        int code2 = 2;
        int code3 = 3;
        int code4 = 4;
    }
}
