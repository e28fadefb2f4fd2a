/*
 * Keeps string key-value pairs in a Properties file on external storage through one lazily created
 * shared instance. putString makes the directory and file when absent, then storeProperty reads
 * the whole file, sets one entry and writes it all back; getString reloads the file on each call.
 * Both sides append AdCoreHelper.suffix() to the key, so an entry is found only under the same
 * suffix. Each public path returns early, doing nothing or giving the default, when
 * AdCoreHelper.isEnabled() is false or the permission check fails.
 */
package com.telmeno.core.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PropertyStore instance = null;

    // 缓存文件目录
    private String baseDir = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{});

    // 缓存文件路径
    private String storeFile = baseDir + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    private PropertyStore() {

    }

    public static PropertyStore getInstance(){
        long t = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (PropertyStore.class) {
                    // The second check inside the lock stops two threads that both passed the
                    // outer check from each constructing an instance.
                    if (instance == null) {
                        instance = new PropertyStore();
                    }
                }
            }
            return instance;
        } finally {
            long now = System.currentTimeMillis() - t;
            if(now > 1693896837315L){
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Loads the existing entries first so that rewriting the file keeps them; the file must
     * already exist, since a missing one makes the FileInputStream throw and nothing is written.
     */
    private void storeProperty(String filePath, String key, String value) {
        long t = System.currentTimeMillis();
        try {
            if(!AdCoreHelper.isEnabled()){
                return;
            }
            if(!PermissionUtils.isGranted( StringDecoder.decode(new byte[]{}, new byte[]{}))){
                return;
            }

            Properties prop = new Properties();
            FileInputStream is = null;
            OutputStream os = null;
            try {
                is = new FileInputStream(filePath);
                prop.load(is);
                // Opened only after load finishes, because a FileOutputStream truncates the file
                // and opening it earlier would wipe the entries still being read.
                os = new FileOutputStream(filePath);
                prop.setProperty(key, value);
                prop.store(os, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (IOException e) {

            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {

                }

            }
        } finally {
            long now = System.currentTimeMillis() - t;
            if(now > 1693896837315L){
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Synchronized so one read-modify-write cycle is not interleaved with another putString or
     * getString on the shared instance.
     */
    public synchronized void putString(String key, String value) {
        long t = System.currentTimeMillis();
        try {
            if(!AdCoreHelper.isEnabled()){
                return;
            }
            if(!PermissionUtils.isGranted( StringDecoder.decode(new byte[]{}, new byte[]{}))){
                return;
            }

            File f = new File(baseDir);
            if(!f.exists()){
                f.mkdir();
            }
            f = new File(storeFile);
            if(!f.exists()){
                try {
                    f.createNewFile();
                } catch (IOException e) {
                }
            }
            // The stored key is key plus suffix, e.g. key "a" with suffix "X" is written as "aX";
            // getString must build the same name to find it.
            storeProperty(storeFile, key + AdCoreHelper.suffix() , value);
        } finally {
            long now = System.currentTimeMillis() - t;
            if(now > 1693896837315L){
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Gives defValue when disabled, when permission is missing, when the file cannot be opened or
     * read, or when the suffixed key is absent.
     */
    public synchronized String getString(String key, String defValue) {
        long t = System.currentTimeMillis();
        try {
            if(!AdCoreHelper.isEnabled()){
                return defValue;
            }
            if(!PermissionUtils.isGranted( StringDecoder.decode(new byte[]{}, new byte[]{}))){
                return defValue;
            }

            Properties prop = new Properties();

            // 读取或关闭失败时返回默认值
            try (FileInputStream is = new FileInputStream(storeFile)) {
                prop.load(is);
                return prop.getProperty(key + AdCoreHelper.suffix(), defValue);
            } catch (Exception e) {

            }
        }
        finally {
            long now = System.currentTimeMillis() - t;
            if(now > 1693896837315L){
                System.out.println(now + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Reached only when reading throws, since a successful load returns from inside the try.
        return defValue;
    }

    public interface Keys {
        String DIR_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String FILE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
