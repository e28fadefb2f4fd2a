/*
 * Reads one string setting from a properties file and, in debug builds, writes it back. The
 * constructor loads the whole file once, and getStoredValue answers from that in-memory copy,
 * returning an empty string when the key is absent. save creates the directory and file if needed
 * and rewrites the key through storeProperty. It then swaps in a fresh instance, so the next
 * getInstance call reloads the file.
 */
package com.syvetor.business.net;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import unnamed.StoragePaths;
import unnamed.ActivityProvider;
import unnamed.FileUtils;

public class ConfigStore {
    private static volatile  ConfigStore instance;
    private final static String PROP_KEY=StringDecoder.decode(new byte[]{77,50,106,-24,86,64,42,55,86,72,-84,-69,-100,-56},new byte[]{34,86,28,-123,51,41,74,86});

    private Properties properties;

    private ConfigStore() {
        properties=new Properties();
        // A missing or unreadable file is ignored, which leaves properties empty so every lookup
        // yields the default.
        try(FileInputStream stream=new FileInputStream(StoragePaths.CONFIG_FILE)) {
            properties.load(stream);
        }
        catch(Exception e) {

        }
    }

    public static ConfigStore getInstance() {
        if(instance==null) {
            synchronized(ConfigStore.class) {
                if(instance==null) {
                    instance=new ConfigStore();
                }
            }
        }
        return instance;
    }

    public String getStoredValue() {
        return properties==null?"":properties.getProperty(PROP_KEY,"");
    }

    public void save(String value) {
        // Nothing is written unless debug mode is on and the named permission is granted;
        // otherwise the call silently does nothing.
        if(ActivityProvider.isDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(new byte[]{51,-52,23,49,-42,14,-37,113,10,-52,22,-112,-25,15,101,-106,105},new byte[]{111,-94,112,84,-11,110,56,-32}))) {
            File dir=new File(StoragePaths.CONFIG_DIR);
            if(!dir.exists()) {
                dir.mkdirs();
            }
            File file=new File(StoragePaths.CONFIG_FILE);
            if(!file.exists()) {
                try {
                    file.createNewFile();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }
            writeProperty(PROP_KEY,value);
            // Replacing the singleton rereads the file, but callers that kept the old reference
            // still see the previous value.
            instance=new ConfigStore();
        }

    }

    private static void writeProperty(String key, String value) {
        storeProperty(StoragePaths.CONFIG_FILE,key,value);
    }

    /**
     * Merges one key into an existing properties file: it loads all current entries, sets the key
     * and writes them all back. If the file does not exist or cannot be read, the IOException is
     * logged and nothing is written.
     */
    public static void storeProperty(String path,String key,String value) {
        FileInputStream inputStream=null;
        OutputStream outputStream=null;
        try {
            Properties p=new Properties();
            inputStream=new FileInputStream(path);
            p.load(inputStream);
            // Opening the output stream truncates the file, so it must come after load or every
            // other entry would be lost.
            outputStream=new FileOutputStream(path);
            p.setProperty(key,value);
            p.store(outputStream,StringDecoder.decode(new byte[]{-86,22,4,-57,116,-45,18,-113,-56,111},new byte[]{-107,20,31,-74,16,-39,28,-49})+key+StringDecoder.decode(new byte[]{75,-87},new byte[]{-65,-59}));
        }
        catch(IOException e) {
            FileUtils.logError(StringDecoder.decode(new byte[]{115,100,-26,3,38,40,26},new byte[]{14,73,-125,85,70,111,115,-21}),StringDecoder.decode(new byte[]{5,-108,-13,-64,-44,-25},new byte[]{100,-77,-109,-83,-102,-124,49,-100})+path+StringDecoder.decode(new byte[]{-17,-55},new byte[]{-74,-94})+key +StringDecoder.decode(new byte[]{-11,-10},new byte[]{-76,-46}));
        }finally {
            try {
                if(inputStream!=null) {
                    inputStream.close();
                }
                if(outputStream!=null) {
                    outputStream.close();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
