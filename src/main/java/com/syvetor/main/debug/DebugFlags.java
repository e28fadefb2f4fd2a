/*
 * Reports whether debug mode is on by reading one SettingsStore key, with a default, and comparing
 * it null-safely with a fixed string.
 */
package com.syvetor.main.debug;

import com.syvetor.business.utils.SettingsStore;
import com.syvetor.vipgift.StringDecoder;

import java.util.Objects;

public class DebugFlags {
    public static boolean isDebugEnabled() {
        return Objects.equals(SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
