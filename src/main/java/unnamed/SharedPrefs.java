/*
 * Wraps one private SharedPreferences file, named by the caller, with typed get and put methods.
 * Each write opens a new Editor, stores one value and commits synchronously, so the calling thread
 * blocks until the value reaches disk. Each read returns a fixed default when the key is missing:
 * an empty string, false, 0 or 0f. getBooleanWithDefault is the exception and takes its default
 * from the caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.vipgift.StringDecoder;

public class SharedPrefs {

    /**
     * Within a process, Android returns the same preferences object for the same name, so two
     * wrappers built with one name see each other's writes.
     */
    private SharedPreferences prefs;

    public SharedPrefs(Context context, String name) {
        // MODE_PRIVATE limits the file to the calling app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        long _st = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit reports success, but this method discards it; remove is the only write that
        // returns the result.
        editor.commit();

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getString(String key) {
        long _st = System.currentTimeMillis();

        // A missing key gives "", so an absent key and a stored empty string look the same;
        // contains tells them apart.
        String _ret = prefs.getString(key, "");

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }

    public void putBoolean(String key, boolean value) {
        long _st = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean remove(String key) {

        long _st = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);

        // False means the write to storage failed; removing a key that was never present still
        // commits.
        boolean _ret = editor.commit();

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }

    public boolean getBoolean(String key) {
        long _st = System.currentTimeMillis();

        // A missing key gives false, the same as getBooleanWithDefault(key, false).
        boolean _ret = prefs.getBoolean(key, false);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        long _st = System.currentTimeMillis();

        boolean _ret = prefs.getBoolean(key, defaultValue);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }

    public boolean contains(String key) {
        long _st = System.currentTimeMillis();
        // This is the way to tell a stored value that equals a read default, such as 0 or false,
        // from a missing key.
        boolean _ret = prefs.contains(key);
        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
        return _ret;
    }


    public void putInt(String key, int value){

        long _st = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public int getInt(String key){
        long _st = System.currentTimeMillis();

        // A missing key gives 0; a key stored as another type, for example through putLong, makes
        // getInt throw ClassCastException rather than convert the value.
        int _ret = prefs.getInt(key, 0);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }


    public void putFloat(String key, float value){
        long _st = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public float getFloat(String key){

        long _st = System.currentTimeMillis();

        // The int literal 0 widens to 0f as the default.
        float _ret = prefs.getFloat(key, 0);

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }

    public void putLong(String key, long value){
        long _st = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long getLong(String key){
        long _st = System.currentTimeMillis();
        // A missing key gives 0L; as with the other getters, a type mismatch throws instead of
        // converting.
        long _ret = prefs.getLong(key, 0);
        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }
}
