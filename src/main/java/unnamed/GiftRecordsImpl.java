/*
 * Lazily created singleton that backs GiftRecords with two stores: an in-memory map for the
 * enabled flag, and PreferenceStore for the date and the token sets. The date methods and the
 * single-token methods use the cache preferences, while countUnseen and saveSeen use the session
 * preferences. Each method fetches the application context and decodes its key on every call.
 */
package unnamed;

import android.content.Context;

import com.syvetor.base.utils.ServerClock;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GiftRecordsImpl implements GiftRecords {

    /**
     * Held only in memory, so the flag returns to its default of true whenever the process
     * restarts.
     */
    private Map<String, Boolean> flags = new HashMap<>();

    private GiftRecordsImpl() {
    }

    public static GiftRecordsImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, which is when the single
     * instance is created.
     */
    private static class Holder {
        private static final GiftRecordsImpl INSTANCE = new GiftRecordsImpl();
    }

    @Override
    public void setFlag(boolean enabled) {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        flags.put(key, enabled);
    }

    @Override
    public boolean isEnabled() {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        return getFlag(key, true);
    }

    private boolean getFlag(String key, boolean defaultVal) {
        // Both a missing key and a stored null fall back to defaultVal.
        if (!flags.containsKey(key)) return defaultVal;
        Boolean val = flags.get(key);
        return val == null ? defaultVal : val;
    }


    @Override
    public void saveLastDate() {
        Context ctx = AppHelper.getApplication();
        PreferenceStore prefs = PreferenceStore.getCachePreferences(ctx);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Uses server time rather than the device clock, formatted in the year-to-seconds style.
        String dateStr = DateUtils.format(new Date(ServerClock.getInstance().now()), DateStyle.YYYY_MM_DD_HH_MM_SS);
        prefs.putString(key, dateStr);
        prefs.apply();
    }

    @Override
    public int countUnseen(Set<String> tokList) {
        Context ctx = AppHelper.getApplication();
        PreferenceStore prefs = PreferenceStore.getSessionPreferences(ctx);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        Set<String> existing = prefs.getStringSet(key, new HashSet<String>());
        if (tokList != null) {
            // Changes the caller's set: with tokList {a, b, c} and stored {b}, tokList becomes {a,
            // c} and 2 is returned; a null tokList gives 0.
            tokList.removeAll(existing);
            return tokList.size();
        }
        return 0;
    }

    @Override
    public void saveSeen(Set<String> tokList) {
        if (tokList == null) return;
        Context ctx = AppHelper.getApplication();
        PreferenceStore prefs = PreferenceStore.getSessionPreferences(ctx);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Replaces the whole stored set instead of merging with it.
        prefs.putStringSet(key, tokList);
        prefs.apply();
    }

    @Override
    public String getLastDate() {
        Context ctx = AppHelper.getApplication();
        PreferenceStore prefs = PreferenceStore.getCachePreferences(ctx);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Returns an empty string if no date was ever saved.
        return prefs.getString(key, "");
    }

    @Override
    public void addSeen(String token) {
        Context ctx = AppHelper.getApplication();
        PreferenceStore prefs = PreferenceStore.getCachePreferences(ctx);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        Set<String> list = prefs.getStringSet(key, new HashSet<String>());
        // Adding a token that is already present leaves the set unchanged before it is written
        // back.
        list.add(token);
        prefs.putStringSet(key, list);
        prefs.apply();
    }

    @Override
    public boolean isSeen(String token) {
        Context ctx = AppHelper.getApplication();
        PreferenceStore prefs = PreferenceStore.getCachePreferences(ctx);
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        Set<String> list = prefs.getStringSet(key, new HashSet<String>());
        return list.contains(token);
    }
}
