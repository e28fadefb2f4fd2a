/*
 * Builds a debug menu with one on/off switch per ad source name reported by AdSourceManager,
 * leaving out one name that matches a decoded string ignoring case. Each switch keeps its state in
 * the store that MmkvHelper.openStore opens under prefFileName, keyed by the source name, through
 * AdSourceSwitchStore. showAdSourceMenu gathers the items from createAdSourceItem, adds them to a
 * DebugModel and shows it through DebugTools. Every method times itself with
 * System.currentTimeMillis and prints the elapsed milliseconds plus a decoded suffix only when
 * that exceeds a fixed threshold, which never changes its result.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.MmkvHelper;

public class AdSourceDebugMenu {
    /**
     * Holds the enabled flag for each ad source, keyed by source name. The store is reopened on
     * each call, so this class keeps no cached state of its own.
     */
    private static final class AdSourceSwitchStore {
        /**
         * Decoded once when the class initialises and shared by both the read and the write, so
         * both always address the same store.
         */
        private static final String prefFileName = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * A name that was never written reads as true, so every source shows as enabled until its
         * switch is first turned off.
         */
        private static boolean getAdSourceSwitch(String adSourceName) {
            long startt = System.currentTimeMillis();
            boolean result = MmkvHelper.openStore(prefFileName).getBoolean(adSourceName, true);
            long endt = System.currentTimeMillis();
            long consuming = endt - startt;
            // The timing check only decides whether to print; the returned flag is the same either
            // way.
            if (consuming > 1693896837307L) {
                System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        /**
         * Writes the flag under the exact name given. A later getAdSourceSwitch call with the same
         * name returns this value.
         */
        private static void setAdSourceSwitch(String adSourceName, boolean enable) {
            long startt = System.currentTimeMillis();
            MmkvHelper.openStore(prefFileName).putBoolean(adSourceName, enable);
            long endt = System.currentTimeMillis();
            long consuming = endt - startt;
            if (consuming > 1693896837307L) {
                System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The activity is ignored; the menu is built on the application context from Utils.getApp().
     */
    public AdSourceDebugMenu(Activity activity) {
    }

    /**
     * Switches appear in the order AdSourceManager returns the names. The model title is a decoded
     * string.
     */
    void showAdSourceMenu() {
        long startt = System.currentTimeMillis();
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (String adSourceName : AdSourceManager.getInstance().getAdSourceNames()) {
            // A name equal to this decoded string, ignoring case, gets no switch, so that source
            // cannot be toggled from this menu.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(adSourceName)) {
                continue;
            }
            debugModel.appendItem(createAdSourceItem(adSourceName));
        }
        DebugTools.with(Utils.getApp()).appendModel(debugModel)
                .show();
        long endt = System.currentTimeMillis();
        long consuming = endt - startt;
        if (consuming > 1693896837307L) {
            System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The anonymous callback captures adSourceName, so each item reads and writes only its own key
     * in AdSourceSwitchStore.
     */
    private DebugModelItem createAdSourceItem(final String adSourceName) {
        long startt = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public void onChangeValue(Context context, boolean state) {
                long startt = System.currentTimeMillis();
                AdSourceSwitchStore.setAdSourceSwitch(adSourceName, state);
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837307L) {
                    System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public boolean canClick() {
                long startt = System.currentTimeMillis();
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837307L) {
                    System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String showTitle() {
                long startt = System.currentTimeMillis();
                String result = adSourceName;
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837307L) {
                    System.out.println(consuming + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            @Override
            public boolean defaultValue() {
                long startt = System.currentTimeMillis();
                boolean result = AdSourceSwitchStore.getAdSourceSwitch(adSourceName);
                long endt = System.currentTimeMillis();
                long consuming = endt - startt;
                if (consuming > 1693896837307L) {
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
