/*
 * Robolectric tests that walk the debug pages with the DebugScreens helpers. A launcher's
 * permission request starts a page, openNext picks it up, groups and rows split it, and tapTitle
 * on a group opens the next page. One test follows DebugPageLauncher's info page on to the device
 * id page and the check page, and verifies copying a value. The others use FullDebugLauncher's
 * page to check that an edit row stores a number in ConfigManager and refuses text that is not
 * one.
 */
package com.syvetor.main.debug;

import static com.telmeno.core.debugtools.DebugScreens.clipboardText;
import static com.telmeno.core.debugtools.DebugScreens.edit;
import static com.telmeno.core.debugtools.DebugScreens.groups;
import static com.telmeno.core.debugtools.DebugScreens.openNext;
import static com.telmeno.core.debugtools.DebugScreens.prepareApp;
import static com.telmeno.core.debugtools.DebugScreens.rows;
import static com.telmeno.core.debugtools.DebugScreens.tapTitle;
import static com.telmeno.core.debugtools.DebugScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.business.utils.ConfigManager;
import com.telmeno.core.debugtools.DebugTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.DeviceInfoUtils;

@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void prepare() {
        prepareApp();
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void debugPageListsTheInfoModelsAndCopiesAValue() {
        // DebugPageLauncher's page has two groups: the info rows, and a link that opens the next
        // page.
        DebugPageLauncher.requestDebugPermission(host());
        List<ViewGroup> groups = groups(openNext());
        assertEquals(2, groups.size());
        List<View> info = rows(groups.get(0));
        assertEquals(12, info.size());
        // DebugInfoBuilder's third row: the device id, which a tap copies
        String deviceId = DeviceInfoUtils.getDeviceId(app);
        assertEquals(deviceId, value(info.get(2)));
        // A tap on the row puts its value on the clipboard, which clipboardText reads back.
        info.get(2).performClick();
        assertEquals(deviceId, clipboardText());

        // the second group opens DebugModelLauncher's page (device ids, activation), whose second opens the check page
        tapTitle(groups.get(1));
        List<ViewGroup> idGroups = groups(openNext());
        assertEquals(10, rows(idGroups.get(0)).size());
        // The id page's first row shows the same device id as the info page.
        assertEquals(deviceId, value(rows(idGroups.get(0)).get(0)));
        tapTitle(idGroups.get(1));
        List<View> checks = rows(groups(openNext()).get(0));
        assertEquals(4, checks.size());
        assertTrue(value(checks.get(0)).contains(Build.MODEL));
        // the manifest's permissions, each under granted or not granted
        assertTrue((value(checks.get(2)) + value(checks.get(3))).contains(Manifest.permission.INTERNET));
    }

    /** FullDebugLauncher's groups: server, ads, info, routes, menu, DebugMenu3, DebugMenu2. */
    private List<ViewGroup> fullPage() {
        FullDebugLauncher.requestDebugPermission(host());
        List<ViewGroup> groups = groups(openNext());
        assertEquals(7, groups.size());
        return groups;
    }

    @Test
    public void editItemStoresItsValueWhereTheMenuReadsItBack() {
        // DebugMenu3's ninth row edits the stored number the config manager keeps
        View row = rows(fullPage().get(5)).get(8);
        edit(row, "42");
        assertEquals(42, ConfigManager.getInstance().getStoredInt());
        assertEquals("42", value(row));
        // A newly opened page shows 42 too, so the value is read back from storage and is not only
        // left in the edited row.
        assertEquals("42", value(rows(fullPage().get(5)).get(8)));
    }

    @Test
    public void editItemRefusesANonNumber() {
        View row = rows(fullPage().get(5)).get(8);
        // This is the row's text before the edit. Comparing it with the stored int also requires
        // that the row showed the stored number to begin with.
        String before = value(row);
        // 4x2 does not parse as an int, so neither the stored value nor the row text may change.
        edit(row, "4x2");
        assertEquals(before, String.valueOf(ConfigManager.getInstance().getStoredInt()));
        assertEquals(before, value(row));
    }
}
