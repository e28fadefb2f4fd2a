/*
 * Keeps one shared map from ad source id to AdSourceIDConfig, filled from AdSourceConfigCache.
 * init, loadConfigs or reset must run before getInstance, which throws IllegalStateException while
 * no instance exists. reset empties the current map and then reloads through init. Every method
 * times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceManager {
    /**
     * Set only inside loadConfigs and stays null until the first load; nothing here synchronizes
     * its creation.
     */
    private static AdSourceManager instance;

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Starts empty but is replaced by whatever AdSourceConfigCache.getAllConfigs returns, so the
     * readers below treat a null map as no configs.
     */
    private Map<String,AdSourceIDConfig> configs = new HashMap<>();

    /**
     * Never creates the instance itself, unlike loadConfigs, so a call made before any load fails
     * fast instead of returning an empty manager.
     */
    public static AdSourceManager getInstance() {
        long beginTime = System.currentTimeMillis();
        if (instance == null) {
            IllegalStateException e = new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long costTime = System.currentTimeMillis() - beginTime;
            // The same elapsed-time check ends every path of every method in this class.
            if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
            throw e;
        }
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
        return instance;
    }

    /**
     * Passes null because loadConfigs never reads its Context argument and takes everything from
     * the cache.
     */
    public static void init(){
        long beginTime = System.currentTimeMillis();
        loadConfigs(null);
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
    }

    /**
     * On the first call it creates the singleton; on every call it swaps in the full map from the
     * cache and logs that map at debug level.
     */
    @Deprecated
    public static void loadConfigs(Context context) {
        long beginTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceManager();
        }
        instance.configs = AdSourceConfigCache.getAllConfigs();
        AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.configs.toString());
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
    }

    /**
     * With no instance yet, the clear is skipped and this acts exactly like init; otherwise the
     * old map is emptied in place before the new one is loaded.
     */
    public static void reset() {
        long beginTime = System.currentTimeMillis();
        if (instance != null) {
            instance.configs.clear();
        }
        init();
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
    }

    private AdSourceManager(){
    }

    /**
     * Returns the field itself, so changes a caller makes are visible to getConfig; when the field
     * is null the fresh empty map is not stored.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        long beginTime = System.currentTimeMillis();
        if (configs == null) {
            HashMap<String, AdSourceIDConfig> hashMap = new HashMap<>();
            long costTime = System.currentTimeMillis() - beginTime;
            if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
            return hashMap;
        }
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
        return configs;
    }

    /**
     * Returns null both when no map is loaded and when adid is absent, so callers cannot tell
     * those cases apart.
     */
    public AdSourceIDConfig getConfig(String adid){
        long beginTime = System.currentTimeMillis();
        if(configs==null){
            long costTime = System.currentTimeMillis() - beginTime;
            if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
            return null;
        }
        if(!configs.containsKey(adid)){
            long costTime = System.currentTimeMillis() - beginTime;
            if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
            return null;
        }
        AdSourceIDConfig idConfig = configs.get(adid);
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
        return idConfig;
    }
}
