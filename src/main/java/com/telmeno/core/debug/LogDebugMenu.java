/*
 * Keeps the set of enabled log categories as LogConfigE constant names in an SPUtils string set
 * and builds a debug menu with one switch per listed category. getEnabledLogConfigs seeds three
 * default categories when the set has never been written and skips names that no longer match a
 * constant. Turning a switch on or off rewrites the set and then hands the refreshed array to
 * TagFilter, so the log filter follows the stored set. A switch's initial state is read from
 * TagFilter, not from the stored set, so the two agree only once TagFilter has been given the
 * stored configs.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.TagFilter;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogDebugMenu {
    /**
     * The SPUtils file and key that hold the category set. They are decoded when the class
     * initialises and shared by getEnabledLogConfigs and by every switch.
     */
    private static final String spFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logSetKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The returned array follows the set's iteration order, not the enum's declaration order.
     */
    public static LogConfigE[] getEnabledLogConfigs() {
        final long startt = System.currentTimeMillis();
        SPUtils sp = SPUtils.getInstance(spFileName);
        Set<String> logSet = sp.getStringSet(logSetKey, null);
        // Null means the key was never written. A set left empty after every switch was turned off
        // is not null, so the defaults are not restored then.
        if (logSet == null) {
            // first run: enable a default set of log categories
            logSet = new HashSet<>();
            logSet.add(LogConfigE.USER_TAG.name());
            logSet.add(LogConfigE.AD_LOAD.name());
            logSet.add(LogConfigE.AD_SOURCE.name());
            // Passing true commits the write synchronously, so a read made right afterwards sees
            // the defaults.
            SPUtils.getInstance(spFileName).put(logSetKey, logSet, true);
        }
        List<LogConfigE> rst = new ArrayList<>();


        for (String key : logSet) {
            LogConfigE x = null;
            // valueOf throws for a name that matches no constant. Such stale entries are skipped
            // here but stay in the stored set.
            try {
                x = LogConfigE.valueOf(key);
            } catch (IllegalArgumentException ex) {
            }
            if (x != null) {
                rst.add(x);
            }
        }
        // Passing a zero-length array makes toArray allocate a new array of exactly the list's
        // size.
        LogConfigE[] arr = rst.toArray(new LogConfigE[]{});
        long endt = System.currentTimeMillis();
        long consuming = endt - startt;
        if (consuming > 1693896837307L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return arr;
    }

    /**
     * The activity is ignored; the menu is built on the application context from Utils.getApp().
     */
    public LogDebugMenu(Activity activity) {
    }

    void showLogMenu() {
        final long startt = System.currentTimeMillis();


        // Lists sixteen categories in a fixed order. A category missing from this list can still
        // be enabled through the stored set but has no switch.
        DebugTools.with(Utils.getApp()).appendModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(createLogItem(LogConfigE.USER_TAG))
                .appendItem(createLogItem(LogConfigE.AD_LOAD))
                .appendItem(createLogItem(LogConfigE.AUTO_AD_LOAD))
                .appendItem(createLogItem(LogConfigE.HIGH_ECPM))
                .appendItem(createLogItem(LogConfigE.AD_SOURCE))
                .appendItem(createLogItem(LogConfigE.NET_REQUEST))
                .appendItem(createLogItem(LogConfigE.AD_STATIST_LOG))
                .appendItem(createLogItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                .appendItem(createLogItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                .appendItem(createLogItem(LogConfigE.INNER_SENSORS_DATA))
                .appendItem(createLogItem(LogConfigE.WIND_CONTROL))
                .appendItem(createLogItem(LogConfigE.PUSH))
                .appendItem(createLogItem(LogConfigE.BEHAVIOR))
                .appendItem(createLogItem(LogConfigE.AD_LOADER_INTERCEPT))
                .appendItem(createLogItem(LogConfigE.AD_CACHE_NOTIFY))
                .appendItem(createLogItem(LogConfigE.AD_CACHE_POOL))
        ).show();
        long endt = System.currentTimeMillis();
        long consuming = endt - startt;
        if (consuming > 1693896837307L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each item's callback captures one LogConfigE, so it adds or removes only that constant's
     * name in the shared set.
     */
    private DebugModelItem createLogItem(final LogConfigE logConfigE) {
        long startt = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public void onChangeValue(Context context, boolean state) {
                long startt = System.currentTimeMillis();
                // A null read starts from an empty set, not the defaults. For example, if the set
                // was never written, turning PUSH on stores only {PUSH}.
                Set<String> logSet = SPUtils.getInstance(spFileName).getStringSet(logSetKey, null);
                if (logSet == null) {
                    logSet = new HashSet<>();
                }
                // The set returned by SharedPreferences must not be modified, so the change is
                // made on a copy that then replaces the stored set.
                Set<String> newLogSet = new HashSet<>(logSet);
                if (state) {
                    newLogSet.add(logConfigE.name());
                } else {
                    newLogSet.remove(logConfigE.name());
                }
                // Committed synchronously, so the getEnabledLogConfigs call on the next line reads
                // the updated set.
                SPUtils.getInstance(spFileName).put(logSetKey, newLogSet, true);
                // Goes through getEnabledLogConfigs so that TagFilter receives only names that
                // still map to a constant.
                TagFilter.getInstance().setEnabledConfigs(getEnabledLogConfigs());
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837306L) {
                    System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                long startt = System.currentTimeMillis();
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837306L) {
                    System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String showTitle() {
                long startt = System.currentTimeMillis();
                // The title has two lines: the constant's name, then its description.
                String result = logConfigE.name() + "\n" + logConfigE.getDesc();
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837306L) {
                    System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;

            }

            @Override
            public boolean defaultValue() {
                long startt = System.currentTimeMillis();
                // Shows the switch as on unless TagFilter reports this config's value as disabled.
                boolean result = !TagFilter.getInstance().isDisabled(logConfigE.getValue());
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837306L) {
                    System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
        });
        long endt = System.currentTimeMillis();
        long consuming = endt - startt;
        if (consuming > 1693896837307L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return item;
    }
}
