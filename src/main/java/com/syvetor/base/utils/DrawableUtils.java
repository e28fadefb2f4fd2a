/*
 * Loads a drawable resource with its bounds already set to its intrinsic size, and conditionally
 * appends a suffix to an atlas image name. The suffix check compares the name against three
 * strings decoded at run time.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syvetor.vipgift.StringDecoder;

/**
 * Drawable工具类
 *
 */
public class DrawableUtils {


    /**
     * 获取Drawable并且设置Bounds
     */
    public static Drawable loadScaledDrawable(Context context, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        // Bounds must be set before the drawable is drawn or used as a compound drawable. They
        // match the intrinsic size here, which is -1 for drawables that have none.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
    
    /**
     * 图集对应图片按需添加后缀
     */
    public static String appendSuffixIfNeeded(String name) {
    	if (name.contains(StringDecoder.decode(new byte[]{},new byte[]{}))) {
    		// The suffix is added only when the first marker is present and neither of the other
    		// two is, so a name that already has either one comes back unchanged.
    		if (!name.contains(StringDecoder.decode(new byte[]{},new byte[]{})) && !name.contains(StringDecoder.decode(new byte[]{},new byte[]{}))) {
    			name += StringDecoder.decode(new byte[]{},new byte[]{});
    		}
    	}
    	return name;
    }

    
}
