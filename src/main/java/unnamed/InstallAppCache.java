/*
 * Lazily creates a single shared instance that stores InstallAppData keyed by package name. The
 * maps are static ConcurrentHashMaps, so every caller sees the same data. Writes and reads from
 * several threads need no extra locking.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.installReminder.data.InstallAppData;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallAppCache {

    /**
     * The field is volatile so the double-checked creation below never hands out a partly built
     * object.
     */
    private static volatile InstallAppCache instance;
    //缓存安装的APP
    private static Map<String, InstallAppData> installedApps = new ConcurrentHashMap<>();
    private static Map<String, InstallAppData> pendingApps = new ConcurrentHashMap<>();

    private InstallAppCache() {
    }

    public static InstallAppCache getInstance() {
        long startTime = System.currentTimeMillis();
        // The first check avoids taking the lock once the instance exists. The second check inside
        // the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (InstallAppCache.class) {
                if (instance == null) {
                    instance = new InstallAppCache();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837266L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return instance;
    }

    // 将应用安装数据添加到缓存中
    public void putAppData(String packageName, InstallAppData appData) {
        long startTime = System.currentTimeMillis();
        // A null or empty package name, or null data, is silently ignored. An existing entry for
        // the same package is replaced.
        if (!TextUtils.isEmpty(packageName) && appData != null) {
            installedApps.put(packageName, appData);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837266L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public void refreshAppData( InstallAppData appData){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837266L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }
    public void removeAppData(String packageName){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837266L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

}
