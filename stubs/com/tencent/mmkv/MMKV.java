// Stand-in for com.tencent.mmkv.MMKV (Tencent's mmap key-value store): the served aar needs its native
// library, which can't load in the JVM host, so each MMKV instance here is backed by a SharedPreferences file.
package com.tencent.mmkv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Key-value store with MMKV's calls, kept in one SharedPreferences file per MMKV id. */
public class MMKV {

    private static final String DEFAULT_MMAP_ID = "mmkv.default";
    private static final String PREFS_PREFIX = "mmkv_";

    private static final Map<String, MMKV> instances = new HashMap<>();

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Sets MMKV up with the application's context; returns the root directory of the stores. */
    public static String initialize(Context context) {
        synchronized (instances) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Real MMKV keeps its stores in an mmkv folder under the app's files directory and
            // returns that path. This stub returns the shared_prefs directory instead.
            return new File(appContext.getApplicationInfo().dataDir, "shared_prefs").getAbsolutePath();
        }
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_MMAP_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            // Real MMKV throws here whenever initialize has not been called. This stub first tries
            // the process's Application and throws only when none is found.
            if (appContext == null) {
                Context current = currentApplication();
                if (current == null) {
                    throw new IllegalStateException("You should Call MMKV.initialize() first.");
                }
                initialize(current);
            }
            String id = mmapID == null ? "" : mmapID;
            MMKV kv = instances.get(id);
            if (kv == null) {
                kv = new MMKV(appContext.getSharedPreferences(PREFS_PREFIX + id, Context.MODE_PRIVATE));
                instances.put(id, kv);
            }
            return kv;
        }
    }

    // the process's Application, as the real MMKV's callers always have one by the time they read a store
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- encode: write and report success ----

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            return prefs.edit().remove(key).commit();
        }
        return prefs.edit().putString(key, value).commit();
    }

    // ---- decode: read with a default; a value stored under another type is converted as MMKV's raw bytes would be ----

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = read(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        }
        return defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Number value = readNumber(key);
        return value == null ? defaultValue : value.intValue();
    }

    public long decodeLong(String key, long defaultValue) {
        Number value = readNumber(key);
        return value == null ? defaultValue : value.longValue();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = read(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    // ---- SharedPreferences-style calls (MMKV implements SharedPreferences and its Editor) ----

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    private Object read(String key) {
        if (!prefs.contains(key)) {
            return null;
        }
        return prefs.getAll().get(key);
    }

    private Number readNumber(String key) {
        Object value = read(key);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return null;
    }
}
