/*
 * Wraps Android SharedPreferences files in one class with null-tolerant reads and buffered writes.
 * Each named getter calls open, which builds a new wrapper around the named file and creates one
 * editor up front. Puts collect in that editor until commit2 writes them synchronously, or apply
 * writes them on a background task. getInstance keeps one shared wrapper for a further file, while
 * the other getters return a fresh wrapper on each call. Uncommitted puts are invisible to reads
 * and belong only to the wrapper that made them.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;
import java.util.Set;

import unnamed.ThreadUtils2;

public final class PreferenceStore {

    /**
     * The backing file, set once by open and never replaced.
     */
    private SharedPreferences preferences;
    /**
     * Editor shared by all put calls; pending changes live here until commit2 or apply.
     */
    private SharedPreferences.Editor editor;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built wrapper to other
     * threads.
     */
    private static volatile PreferenceStore instance;

    private PreferenceStore() {
    }

    /**
     * Opens the three preference files.
     */
    public static void initAll() {
        // The results are discarded; these calls only ask Android to open each file ahead of first
        // use.
        getPreferences(AppHelper.getApplication());
        getCachePreferences(AppHelper.getApplication());
        getSessionPreferences(AppHelper.getApplication());
    }

    /**
     * Gets the default Preferences.
     *
     * @return PreferenceStore
     */
    public static PreferenceStore getPreferences(Context context) {
        // Every call returns a new wrapper with its own editor, although Android hands back the
        // same underlying SharedPreferences for a given name.
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PreferenceStore getCachePreferences(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PreferenceStore getSessionPreferences(Context context) {
        return open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        // If open returns null, for example for a null context, instance stays null and the next
        // call tries again.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    // The context from the first successful call is the one used; contexts passed
                    // later are ignored.
                    instance = open(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    /**
     * 清除三个配置文件的数据
     */
    public static void clearAll(Context ctx) {
        // ctx must be non-null, since open returns null for it and clear2 would then be called on
        // null. Each file is cleared with a synchronous commit.
        getCachePreferences(ctx).clear2();
        getSessionPreferences(ctx).clear2();
        getPreferences(ctx).clear2();
    }

    /**
     * @param name - 文件名
     * @param mode - 文件读写方式
     * @return PreferenceStore
     */
    public static PreferenceStore open(Context ctx, String name, int mode) {
        // A null context gives null rather than throwing, so callers must check the result.
        if (ctx == null) {
            return null;
        }
        try {
            PreferenceStore config = new PreferenceStore();
            // Any exception while opening is printed and turned into a null result.
            config.preferences = ctx.getSharedPreferences(name, mode);
            config.editor = config.preferences.edit();
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除所有数据
     */
    public void clear2() {
        if (editor != null) {
            // Android applies clear before any puts queued in the same editor, so pending puts
            // survive this commit and are written after the wipe.
            editor.clear().commit();
        } else if (preferences != null) {
            editor = preferences.edit();
            editor.clear().commit();
        }
    }

    /**
     * 删除保存的key
     *
     * @param key - key
     */
    public void remove2(String key) {
        // Uses a fresh editor, so only this removal is written and puts pending in the shared
        // editor stay uncommitted. Unlike the getters, this method has no null guard.
        preferences.edit().remove(key).commit();
    }

    /**
     * 获取保存的数据
     *
     * @return Map
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * 是否是key对应的值数据
     *
     * @param key key
     */
    public boolean contains(String key) {
        // A null key or a missing backing file both give false instead of throwing.
        if (preferences != null && key != null) {
            return preferences.contains(key);
        } else {
            return false;
        }
    }

    /**
     * 获取保存的数据
     *
     * @param key          - key
     * @param defaultValue - 默认值
     * @return boolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // A wrapper without backing preferences returns the caller's default; the getters below
        // follow the same rule.
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取保存的数据
     *
     * @param key          - key
     * @param defaultValue - 默认值
     * @return float
     */
    public float getFloat(String key, float defaultValue) {
        if (preferences != null) {
            return preferences.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取保存的数据
     *
     * @param key          - key
     * @param defaultValue - 默认值
     * @return int
     */
    public int getInt(String key, int defaultValue) {
        if (preferences != null) {
            return preferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取保存的数据
     *
     * @param key          - key
     * @param defaultValue - 默认值
     * @return long
     */
    public long getLong(String key, long defaultValue) {
        if (preferences != null) {
            return preferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取保存的数据
     *
     * @param key          - key
     * @param defaultValue - 默认值
     * @return String
     */
    public String getString(String key, String defaultValue) {
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取保存的数据
     *
     * @param key          - key
     * @param defaultValue - 默认值
     * @return Set
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (preferences != null) {
            return preferences.getStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 注册一个改变监听器
     *
     * @param listener - 改变监听
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 反注册已注册的数据监听
     *
     * @param listener - 监听
     */
    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 保存boolean
     *
     * @param key   - key
     * @param value - 保存的值
     */
    public void putBoolean(String key, boolean value) {
        // Buffered only: nothing reaches disk until commit2 or apply, and with no editor the value
        // is silently dropped; the other put methods behave the same way.
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    /**
     * 保存int
     *
     * @param key   - key
     * @param value - 保存的值
     */
    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    /**
     * 保存float
     *
     * @param key   - key
     * @param value - 保存的值
     */
    public void putFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
        }
    }

    /**
     * 保存long
     *
     * @param key   - key
     * @param value - 保存的值
     */
    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    /**
     * 保存string
     *
     * @param key   - key
     * @param value - 保存的值
     */
    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    /**
     * 保存set
     *
     * @param key   - key
     * @param value - 保存的值
     */
    public void putStringSet(String key, Set<String> value) {
        if (editor != null) {
            editor.putStringSet(key, value);
        }
    }

    /**
     * 提交保存数据
     */
    public boolean commit2() {
        if (editor != null) {
            // Writes synchronously on the calling thread and returns Android's success flag; false
            // can also mean there was no editor.
            return editor.commit();
        }
        return false;
    }

    /**
     * 提交保存数据
     */
    public void apply() {
        if (editor != null) {
            // Unlike Editor.apply, this runs commit on a background task, so the method returns
            // before the write and the commit's result is discarded.
            commitAsync(editor);
        }
    }

    /**
     * 需要要时创建编辑器的延迟方案
     */
    public void ensureEditor() {
        // Creates an editor only when none exists; an existing editor with pending puts is kept.
        if (editor == null && preferences != null) {
            editor = preferences.edit();
        }
    }

    /**
     * The editor passed in is the shared one, so puts made after apply but before the task runs
     * are written by that commit too.
     */
    private static void commitAsync(final SharedPreferences.Editor editor2) {
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                editor2.commit();
            }
        });
    }

}
