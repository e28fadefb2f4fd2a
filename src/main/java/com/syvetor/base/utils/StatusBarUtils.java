/*
 * Sets an activity's status-bar color and light/dark icon mode, using members looked up by
 * reflection once in the static initializer. setStatusBarColor prefers a reflected Activity method
 * that takes the color. Otherwise it chooses the icon mode from the color's luminance and writes
 * the color through a reflected window-attribute field. setLightStatusBarCompat and
 * setWindowLightStatusBar pick between a reflected Activity method, decor-view visibility bits and
 * a named bit field in the window attributes. Any lookup that fails leaves its static null or
 * zero, and the methods then skip that path.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Activity method taking an int, found in the static block; when set, setStatusBarColor
     * delegates to it entirely.
     */
    private static Method statusBarColorMethod = null;
    /**
     * Activity method taking a boolean; when set, setLightStatusBarCompat uses it instead of the
     * window paths.
     */
    private static Method lightModeMethod = null;
    /**
     * Public int field of WindowManager.LayoutParams that setWindowLayoutFlag writes the color
     * into; its presence also selects the branch in setStatusBarColor.
     */
    private static Field layoutFlagsField = null;
    /**
     * Bit mask read from a static int field of View; it stays 0 if the lookup fails, and
     * setSystemUiLightFlag then changes nothing.
     */
    private static int lightStatusFlag;

    static {

        // Each lookup has its own try, so one missing member does not stop the others from being
        // resolved.
        try {
            statusBarColorMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            lightModeMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            lightStatusFlag = View.class.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * The threshold is compared strictly on the 0–255 scale of getLuminance.
     */
    public static boolean isDarkerThan(int rgbColor, int lundiff) {
        return getLuminance(rgbColor) < lundiff;
    }

    public static void setStatusBarColor(Activity activity, int red) {
        if (statusBarColorMethod != null) {
            try {
                statusBarColorMethod.invoke(activity, red);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return;
        }

        // A luminance below 50 counts as dark; for example, pure blue gives 29 and is dark, while
        // pure red gives 75 and is not.
        boolean tintDark = isDarkerThan(red, 50);

        // Without the layout field, only the icon mode is changed, with the window fallback always
        // allowed.
        if (layoutFlagsField != null) {
            setLightStatusBarCompat(activity, tintDark, tintDark);
            setWindowStatusBarColor(activity.getWindow(), red);
        } else {
            setLightStatusBar(activity, tintDark);
        }
    }

    public static void setWindowStatusBarColor(Window window, int red) {
        try {
            setWindowLayoutFlag(window, red);
            // Runs only on API 23 and above, and it always sets the light flag rather than
            // clearing it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setSystemUiLightFlag(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLightStatusBar(Activity act, boolean dark) {
        setLightStatusBarCompat(act, dark, true);
    }

    /**
     * Reads the int in the field named flagName as a mask, then ORs it into or clears it from a
     * second declared int field. The field is written only when its value changes. For example, a
     * mask of 0x04 set into 0x10 gives 0x14 and returns true. It returns false when nothing
     * changed or any reflection step threw.
     */
    private static boolean setFlagBits(WindowManager.LayoutParams attr, String flagName, boolean set) {
        boolean res = false;
        try {
            Class<?> aClass = attr.getClass();
            Field flag = aClass.getDeclaredField(flagName);
            flag.setAccessible(true);
            int code = flag.getInt(attr);
            Field systemUiVisibility = attr.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            systemUiVisibility.setAccessible(true);
            int vis = systemUiVisibility.getInt(attr);
            int fin;
            if (set) {
                fin = vis | code;
            } else {
                fin = vis & ~code;
            }
            if (vis != fin) {
                systemUiVisibility.setInt(attr, fin);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Adds or removes lightStatusFlag in the decor view's visibility bits, and calls the setter
     * only when the bits actually change.
     */
    private static void setSystemUiLightFlag(View decor, boolean light) {
        int systemUiVisibility = decor.getSystemUiVisibility();
        int fin;
        if (light) {
            fin = systemUiVisibility | lightStatusFlag;
        } else {
            fin = systemUiVisibility & ~lightStatusFlag;
        }
        if (systemUiVisibility != fin) {
            decor.setSystemUiVisibility(fin);
        }
    }

    private static void setWindowLayoutFlag(Window window, int red) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (layoutFlagsField != null) {
            try {
                // The value is written and setAttributes is called only on a change, because the
                // window applies attribute edits only through that call.
                if (layoutFlagsField.getInt(attrs) != red) {
                    layoutFlagsField.set(attrs, red);
                    window.setAttributes(attrs);
                }
            } catch (IllegalAccessException e) {
                //Should not happen
                e.printStackTrace();
            }
        }

    }

    /**
     * Below API 23 the named bit is toggled directly in the attributes object. From API 23 on, the
     * decor-view flag is used and the layout field is reset to 0.
     */
    public static void setWindowLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setFlagBits(window.getAttributes(), StringDecoder.decode(new byte[]{}, new byte[]{}), light);
        } else {
            View decor = window.getDecorView();
            if (decor != null) {
                setSystemUiLightFlag(decor, light);
                setWindowLayoutFlag(window, 0);
            }
        }
    }

    /**
     * The reflected Activity method wins when present. The window fallback runs only when
     * allowWindowSet is true, so setStatusBarColor can suppress it for a light color.
     */
    private static void setLightStatusBarCompat(Activity act, boolean light, boolean allowWindowSet) {
        if (lightModeMethod != null) {
            try {
                lightModeMethod.invoke(act, light);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return;
        }
        if (allowWindowSet) {
            setWindowLightStatusBar(act.getWindow(), light);
        }

    }

    /**
     * The weights 38, 75 and 15 add up to 128, so the shift by 7 gives a weighted average on
     * 0–255. White gives 255*128>>7 = 255.
     */
    public static int getLuminance(int color) {
        return (Color.red(color) * 38 + Color.green(color) * 75 + Color.blue(color) * 15) >> 7;
    }
}
