package com.telmeno.core.debug;

import static com.telmeno.core.debugtools.DebugScreens.groups;
import static com.telmeno.core.debugtools.DebugScreens.openNext;
import static com.telmeno.core.debugtools.DebugScreens.prepareApp;
import static com.telmeno.core.debugtools.DebugScreens.rows;
import static com.telmeno.core.debugtools.DebugScreens.tapTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.telmeno.core.R;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.TagFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugMenusTest {

    @Before
    public void prepare() {
        prepareApp();
    }

    @After
    public void letAllLogsThrough() {
        // TagFilter is a singleton: without this, a log config switched off here would stay off in
        // later tests.
        TagFilter.getInstance().setEnabledConfigs(LogConfigE.values());
    }

    /** PermissionDebugHelper's page: log menu, device info, id edits, ad test menu, check report, ad sources. */
    private List<ViewGroup> helperPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionDebugHelper(host).requestPermission();
        List<ViewGroup> groups = groups(openNext());
        // The indexes used below (0 for the log menu) rely on these six groups in this order.
        assertEquals(6, groups.size());
        return groups;
    }

    /** The switch of AD_LOAD, the second row of the log menu (the helper page's first group opens it). */
    private Switch adLoadSwitch() {
        tapTitle(helperPage().get(0));
        List<View> rows = rows(groups(openNext()).get(0));
        // AD_LOAD is the second of the log menu's 16 rows.
        assertEquals(16, rows.size());
        return rows.get(1).findViewById(R.id.debugtools_item_switch);
    }

    @Test
    public void logSwitchStoresItsStateWhereTheMenuReadsItBack() {
        // the stored set's first read stores the first run's default set
        assertEquals(Arrays.asList(LogConfigE.USER_TAG, LogConfigE.AD_LOAD, LogConfigE.AD_SOURCE),
                Arrays.asList(sorted(LogDebugMenu.getEnabledLogConfigs())));
        Switch adLoad = adLoadSwitch();
        assertTrue(adLoad.isChecked());
        adLoad.performClick();
        assertTrue(TagFilter.getInstance().isDisabled(LogConfigE.AD_LOAD.getValue()));
        assertFalse(adLoadSwitch().isChecked());
        // the stored set is what passes: the default set less the one switched off
        assertEquals(Arrays.asList(LogConfigE.USER_TAG, LogConfigE.AD_SOURCE),
                Arrays.asList(sorted(LogDebugMenu.getEnabledLogConfigs())));
        // PUSH is outside the default set, so it stays filtered.
        assertTrue(TagFilter.getInstance().isDisabled(LogConfigE.PUSH.getValue()));
        assertFalse(TagFilter.getInstance().isDisabled(LogConfigE.USER_TAG.getValue()));
    }

    /**
     * Sorts in place and returns the same array. Enums sort by declaration order, which the
     * expected lists follow.
     */
    private static LogConfigE[] sorted(LogConfigE[] configs) {
        Arrays.sort(configs);
        return configs;
    }
}
