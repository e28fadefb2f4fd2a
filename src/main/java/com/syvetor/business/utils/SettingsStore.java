/*
 * Singleton that keeps string settings in a java.util.Properties file at
 * StoragePaths.SETTINGS_FILE. Each public call first checks ActivityProvider.isEnabled() and a
 * decoded permission through PermissionUtils. If either fails, writes are dropped and reads return
 * the caller's default. putSetting creates the directories and file, then writeProperty reloads
 * the whole file, sets one key and rewrites it. Both public methods are synchronized on the
 * instance, so within this process a read never overlaps a rewrite.
 */
package com.syvetor.business.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import unnamed.ActivityProvider;
import unnamed.StoragePaths;

public class SettingsStore {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile SettingsStore instance;

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new SettingsStore();
                }
            }
        }
        return instance;
    }

    private void writeProperty(String filePath, String key, String value) {
        if (!ActivityProvider.isEnabled() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }

        Properties properties = new Properties();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The file is loaded before the output stream opens, because FileOutputStream
            // truncates it; reversing the order would lose every other key.
            inputStream = new FileInputStream(filePath);
            properties.load(inputStream);
            outputStream = new FileOutputStream(filePath);
            properties.setProperty(key, value);
            // store rewrites all loaded properties, not just this key, with a header built around
            // the key.
            properties.store(outputStream, StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ef) {
                ef.printStackTrace();
            }
        }
    }

    public synchronized void putSetting(String key, String value) {

        if (!ActivityProvider.isEnabled() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }

        // mkdir creates only the last path element, so the directories are made in this order
        // before the file.
        File file = new File(StoragePaths.ROOT_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(StoragePaths.SUB_DIR);
        if (!file2.exists()) {
            file2.mkdir();
        }
        File file3 = new File(StoragePaths.SETTINGS_FILE);
        if (!file3.exists()) {
            try {
                file3.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        writeProperty(StoragePaths.SETTINGS_FILE, key, value);
    }

    public synchronized String getSetting(String key, String defaultStr) {

        if (!ActivityProvider.isEnabled() || !PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return defaultStr;
        }

        String temp = defaultStr;
        Properties properties = new Properties();
        // A missing or unreadable file leaves the default in place, and try-with-resources closes
        // the stream.
        try (FileInputStream inputStream = new FileInputStream(StoragePaths.SETTINGS_FILE)) {
            properties.load(inputStream);
            temp = properties.getProperty(key, defaultStr);
        } catch (Exception e) {
            // no-op: keep defaultStr
        }
        return temp;
    }
}
