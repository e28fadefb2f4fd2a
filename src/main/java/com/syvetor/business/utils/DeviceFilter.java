/*
 * Decides whether a device is eligible from its model name. isSupported checks AppConstants.MODEL
 * against a reject list, and isWhitelistedModel compares the model code that DeviceIdUtils derives
 * from the application context with a fixed set of decoded names. getEntries returns two more
 * decoded strings. The methods share no state, so they can be called in any order.
 */
package com.syvetor.business.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;

import unnamed.AppConstants;
import unnamed.DeviceIdUtils;

public class DeviceFilter {

    /**
     * Walks the reject list in order: the first entry equal to the model logs the match and
     * returns false, and only when no entry matches does it log and return true.
     */
    public static boolean isSupported() {
        String model = AppConstants.MODEL;
        String[] reject = new String[]{};
        List<String> reject2 = Arrays.asList(reject);
        Iterator<String> it = reject2.iterator();
        while (it.hasNext()) {
            String str = it.next();
            if (model.equals(str)) {
                String str3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                LogUtils.log(str3, StringDecoder.decode(new byte[]{}, new byte[]{}) + model + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }
        String str4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        LogUtils.log(str4, StringDecoder.decode(new byte[]{}, new byte[]{}) + model + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }


    /**
     * 白名单设备
     */
    public static boolean isWhitelistedModel() {

        // The model code is looked up afresh on every call and is not cached.
        String modelCode = DeviceIdUtils.getModelCode(AppHelper.getApplication());

        // Checks run top to bottom and the first equal name returns true, so false needs all ten
        // comparisons to miss.
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(modelCode)) return true;
        return false;
    }

    public static List<String> getEntries() {
        // Each call builds a new mutable list, so a caller can change it without affecting later
        // calls.
        List<String> data = new ArrayList<>();
        data.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        data.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return data;
    }

}
