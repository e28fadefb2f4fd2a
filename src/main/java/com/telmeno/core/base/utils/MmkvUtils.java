package com.telmeno.core.base.utils;

import com.tencent.mmkv.MMKV;

/** The ad core's MMKV stores, one per id. */
public class MmkvUtils {

    public static MMKV getMmkv(String id) {
        // MMKV must be initialised before this. The same id always opens the same store.
        return MMKV.mmkvWithID(id);
    }
}
