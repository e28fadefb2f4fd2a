/*
 * Extracts the text that follows a start marker, cut off at an end marker when one lies past the
 * content start. It returns null when the start marker is absent.
 */
package com.syvetor.business.utils;

import com.syvetor.vipgift.StringDecoder;

public class SubstringExtractor {
    public static String extractContent(String str) {
        int startIndex = str.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (startIndex != -1) {
            // The end marker is searched from the beginning of the string, not after the start
            // marker, so an end marker that comes earlier fails the next test.
            int endIndex = str.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (endIndex != -1) {
                // content starts 6 characters after the start marker
                int contentStart = startIndex + 6;
                if (contentStart < endIndex) {
                    return str.substring(contentStart, endIndex);
                }
                // Example: start at 0 and first end at 3 (not past 6), but last end at 20, gives
                // substring(6, 20).
                int lastEndIndex = str.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (lastEndIndex != -1 && contentStart < lastEndIndex) {
                    return str.substring(contentStart, lastEndIndex);
                }
            }
            // With no usable end marker, the rest of the string after the offset is returned.
            // substring throws if fewer than 6 characters follow startIndex.
            return str.substring(startIndex + 6);
        }
        return null;
    }
}
