/*
 * Collects memory figures for the current process and clears an input-method reference held by an
 * activity. The constructor looks up ActivityManager, this process's pid and, by reflection, a
 * method taking an int array of pids. readMemoryInfo invokes that method, and toMemoryString joins
 * its first result with the runtime and native heap figures. Reflective failures are swallowed, so
 * callers get null rather than an exception.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {

    /**
     * Reflected method returning the memory info of the given pids
     */
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    /**
     * A one-element array holding this process's pid, so readMemoryInfo reads index 0 of the
     * result.
     */
    private int[] pids = null;

    public MemoryUtil(Context context) {
        try {
            // If any step here throws, the remaining fields stay null and readMemoryInfo returns
            // null.
            activityManager = (ActivityManager) context.getSystemService(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            pids = new int[] { android.os.Process.myPid() };
            // Prepare method info
            Class<?> managerClass;
            managerClass = Class.forName(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            memoryInfoMethod = managerClass.getDeclaredMethod(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), int[].class);
        } catch (Exception e) {
        }
    }

    private Debug.MemoryInfo readMemoryInfo() {
        if (memoryInfoMethod != null) {
            try {
                // Reflection failures, a null array or an empty array all end in the catch and
                // yield null.
                Debug.MemoryInfo[] memInfoArray = (Debug.MemoryInfo[]) memoryInfoMethod.invoke(activityManager, pids);
                return memInfoArray[0];
            } catch (Exception ex) {
            }
        }
        return null;
    }

    public String toMemoryString() {
        String s = null;
        Debug.MemoryInfo memoryInfo = readMemoryInfo();
        if (memoryInfo != null) {
            s = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.dalvikPss + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.dalvikSharedDirty
                    + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.dalvikPrivateDirty + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.nativePss + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.nativeSharedDirty
                    + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.nativePrivateDirty + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.otherPss
                    + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.otherSharedDirty + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + memoryInfo.otherPrivateDirty
                    + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

            // Total and used bytes are divided by 1024 twice, giving megabytes as floats (8388608
            // bytes gives 8.0). Free bytes are divided once, giving kilobytes.
            long total = Runtime.getRuntime().totalMemory();
            long free = Runtime.getRuntime().freeMemory();
            s += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + (float) total / 1024 / 1024 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            s += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + (float) (total - free) / 1024 / 1024 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            s += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + (float) free / 1024 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

            // Shifting right by 10 divides by 1024 into whole kilobytes, for example 2048000 >> 10
            // is 2000.
            long nativeSize = Debug.getNativeHeapSize() >> 10;
            long nativeSizeAlloc = Debug.getNativeHeapAllocatedSize() >> 10;
            long nativeSizeFree = Debug.getNativeHeapFreeSize() >> 10;
            s += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + nativeSize + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + nativeSizeAlloc + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + nativeSizeFree + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        }
        // Null when memory info could not be read, in which case no heap figures are included
        // either.
        return s;
    }

    /**
     * 内存泄漏
     *
     * @param act the activity
     */
    public static void fixInputMethodLeak(Activity act) {
        if (act == null) return;

        // retryCount reaches 5 at the start of the fifth pass, so at most four attempts are made;
        // an exception in one attempt just starts the next.
        int retryCount = 0;
        while (true) {
            retryCount++;
            if (retryCount == 5) {
                return;
            }

            try {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                if (imm != null) {
                    Method method = InputMethodManager.class.getMethod(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), IBinder.class);
                    if (method != null) {
                        // Calls the reflected method with the decor view's window token, then
                        // makes the declared field accessible and sets it to null before
                        // returning.
                        method.invoke(imm, act.getWindow().getDecorView().getWindowToken());
                    }
                    Field field = InputMethodManager.class.getDeclaredField(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    if (field != null) {
                        field.setAccessible(true);
                        field.set(imm, null);
                        return;
                    }
                }
            } catch (Exception ex) {
            }
        }

    }
}
