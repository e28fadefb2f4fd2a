/*
 * Resolves the app's channel number as a string and persists a chosen channel in the default
 * SharedPreferences. getChannel tries several sources in order: the settings store when
 * ActivityProvider reports active, then the cached static channel, then ChannelHelper, and last
 * the name of a matching entry inside the installed APK. Whatever it finds is replaced by
 * DEFAULT_CHANNEL unless Integer.parseInt accepts it. The static channel and channelEntryName
 * fields are shared by all calls, and only readChannelFromApk is synchronized.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.syvetor.business.utils.SettingsStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.channel.library.ChannelHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 使用自定义的channel
 */
public class DeviceIdUtils {

    private static String channelEntryName;
    public static String channel;
    /**
     * SharedPreference key
     */
    private static final String CHANNEL_PREF_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * 渠道号
     */
    private static int DEFAULT_CHANNEL = AppConstants.DEFAULT_CHANNEL_ID;

    /**
     * 获取渠道号id
     */
    public static String getChannel(Context context) {
        // In the active case the store is read again on every call and the cached channel is
        // bypassed.
        if (ActivityProvider.isActive())
            channel = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        else {
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }

            channel = ChannelHelper.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                // readChannelFromApk always leaves channelEntryName non-null, so after the first
                // scan the stored name is reused without reopening the APK.
                if (channelEntryName == null) {
                    readChannelFromApk(context);
                }

                // the channel is the second part of the matching entry name
                String[] split = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reset first, so a name that splits into fewer than two parts, including the
                // empty name left by a failed scan, yields an empty channel and therefore the
                // default.
                channel = "";
                if (split.length >= 2) {
                    channel = split[1];
                }
            }
        }

        try {
            // Only validates; the original string is kept. For example, "+5" passes and stays
            // "+5", while "" or "abc" throw NumberFormatException and become
            // String.valueOf(DEFAULT_CHANNEL).
            Integer.parseInt(channel);
        } catch (Exception e) {
            channel = String.valueOf(DEFAULT_CHANNEL);
        }
        return channel;
    }

    private static synchronized void readChannelFromApk(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        String channelPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile apkFile = null;
        try {
            apkFile = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                // An entry whose name contains this marker aborts the scan through the catch
                // below, keeping any match found before it.
                if (entryName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // A later match overwrites an earlier one, so the last entry starting with
                // channelPrefix wins.
                if (entryName.startsWith(channelPrefix)) {
                    channelEntryName = entryName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Guarantees that getChannel can split the name without a null check.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }

    /**
     * 保存渠道号
     */
    private static void saveChannelPref(Context context, int channel) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(CHANNEL_PREF_KEY, channel);
        editor.apply();
    }

    /**
     * 加载渠道号
     */
    private static int loadChannelPref(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int channel = sharedPreferences.getInt(CHANNEL_PREF_KEY, DEFAULT_CHANNEL);
        return channel;
    }

    /**
     * 配置渠道号为-1 代表采用默认值
     */
    public static String getModelCode(Context context) {
        return android.os.Build.MODEL;
    }

    public static void setChannel(Context context, int channel) {
        // -1 selects DEFAULT_CHANNEL; any other value, including other negatives, is stored
        // exactly as given.
        if (channel == -1) {
            saveChannelPref(context, DEFAULT_CHANNEL);
        } else {
            saveChannelPref(context, channel);
        }
    }
}
