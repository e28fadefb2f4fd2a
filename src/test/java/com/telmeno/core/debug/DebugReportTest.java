/*
 * Tests, under Robolectric, two groups of the debug page that PermissionDebugHelper opens: the
 * check report and the id edit rows. Each test builds a fresh host activity, asks the helper for
 * its permission so that the debug tools screen starts, and then works that screen through
 * DebugScreens, which idles the main looper so started screens and dialogs appear. AdCoreHelper's
 * params and DebugLogWriter's logFilePath are static, so a test that changes them would leak into
 * later tests. restore puts back the params captured when the test instance was built and clears
 * the path.
 */
package com.telmeno.core.debug;

import static com.telmeno.core.debugtools.DebugScreens.clipboardText;
import static com.telmeno.core.debugtools.DebugScreens.edit;
import static com.telmeno.core.debugtools.DebugScreens.groups;
import static com.telmeno.core.debugtools.DebugScreens.openNext;
import static com.telmeno.core.debugtools.DebugScreens.prepareApp;
import static com.telmeno.core.debugtools.DebugScreens.rows;
import static com.telmeno.core.debugtools.DebugScreens.tapTitle;
import static com.telmeno.core.debugtools.DebugScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdCoreParams;

import org.junit.After;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class DebugReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdCoreParams appParams = AdCoreHelper.getParams();

    @Before
    public void prepare() {
        prepareApp();
    }

    @After
    public void restore() throws Exception {
        AdCoreHelper.init(app, appParams);
        // The field is static, so both get and set take a null target; nulling it undoes the
        // test's redirection of the writer to its temporary file.
        logFileField().set(null, null);
    }

    /** PermissionDebugHelper's page: log menu, device info, id edits, ad test menu, check report, ad sources. */
    private List<ViewGroup> helperPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // requestPermission is what starts the debug tools screen; openNext then takes that launch
        // from the application's started activities.
        new PermissionDebugHelper(host).requestPermission();
        return groups(openNext());
    }

    @Test
    public void checkReportListsTheChecksAndEachPermissionByItsGrant() {
        // Only INTERNET is granted and READ_PHONE_STATE is left ungranted, so the two permissions
        // must land in different rows.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        tapTitle(helperPage().get(4));
        List<View> report = rows(groups(openNext()).get(0));
        // The report has four rows: the device row holding the model, the ad SDK version, the
        // granted permissions and the ungranted ones.
        assertEquals(4, report.size());
        assertTrue(value(report.get(0)).contains(Build.MODEL));
        assertEquals(AppConstants.AD_SDK_VERSION, value(report.get(1)));
        // granted permissions in the third row, the others in the fourth
        assertTrue(value(report.get(2)).contains(Manifest.permission.INTERNET));
        assertFalse(value(report.get(3)).contains(Manifest.permission.INTERNET));
        assertTrue(value(report.get(3)).contains(Manifest.permission.READ_PHONE_STATE));
        assertFalse(value(report.get(2)).contains(Manifest.permission.READ_PHONE_STATE));

        // Tapping a row copies its value text; clipboardText reads the first item of the primary
        // clip.
        report.get(0).performClick();
        assertEquals(value(report.get(0)), clipboardText());
    }

    private static Field logFileField() throws Exception {
        Field field = DebugLogWriter.class.getDeclaredField("logFilePath");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void idInputWritesTheDebugFileInDebugBuildsOnly() throws Exception {
        // the file's path is a hidden string in this copy: the test points the writer at its own file
        File file = tmp.newFile("debug-ids");
        // Each seeded line is a product id followed by its value. Two apps are seeded, and one of
        // them has the same id, 30085, that the later init uses.
        Files.write(file.toPath(), "20021other\n30085old\n".getBytes(StandardCharsets.UTF_8));
        logFileField().set(null, file.getPath());

        // IdDebugModelFactory's first input hands the entered id to DebugLogWriter
        edit(rows(helperPage().get(2)).get(0), "777");
        // The bytes are unchanged after the first edit, so under the earlier params the input
        // wrote nothing.
        assertEquals("20021other\n30085old\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Turning debug on with product id 30085 makes the line "30085old" this app's own line.
        AdCoreHelper.init(app, AdCoreParams.builder().debug(true).productId("30085").build());
        edit(rows(helperPage().get(2)).get(0), "777");
        // the other apps' lines kept, this app's line (its product id, then the value) written anew at the end
        assertEquals("20021other\n30085777", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
