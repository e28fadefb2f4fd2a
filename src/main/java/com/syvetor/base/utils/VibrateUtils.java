/*
 * Starts device vibration through the Vibrator system service, either once for a given number of
 * milliseconds or following an on/off timing pattern.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.syvetor.vipgift.StringDecoder;

public class VibrateUtils {
    public static void vibrate2(Context context, long milliseconds) {
        Vibrator vib = (Vibrator)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        vib.vibrate(milliseconds);
    }


    public static void vibratePattern(Context context, long[] pattern, boolean isRepeat, int repeatIndex) {
        Vibrator vib = (Vibrator)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // -1 tells Vibrator to play the pattern once. Otherwise repeatIndex is the pattern index
        // where each repeat begins.
        vib.vibrate(pattern, isRepeat ? repeatIndex : -1);
    }

}
