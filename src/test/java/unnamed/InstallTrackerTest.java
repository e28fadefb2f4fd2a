/*
 * Checks InstallTracker, which keeps clicked-ad packages as a JSON map in an MMKV store and
 * removes them once installed or too old. Tests build PendingInstall objects from a
 * StatisticsAdBean and install packages through Robolectric's package manager shadow. They then
 * call flush and poll the stored JSON, since the tracker saves from its own thread. The expiry
 * test writes the JSON itself, then builds a fresh tracker through the private constructor, so
 * start-up handling runs on that state.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.GsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/** Installs of advertised apps: kept as pending, matched once the package is there, cleared; old ones expire. */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {

    /** The tracker's store id and key: hidden strings. */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * One hour in milliseconds, used to put click times 72 hours plus a minute and 71 hours in the
     * past.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private static MMKV store() {
        return MmkvHelper.openStore(HIDDEN);
    }

    /** Waits for the tracker's check thread to save a state the condition accepts; returns the saved JSON. */
    private static String waitForSaved(Predicate<String> which) throws InterruptedException {
        // Up to 200 reads 25 ms apart, about five seconds in all, before giving up with null.
        for (int i = 0; i < 200; i++) {
            String json = store().decodeString(HIDDEN);
            // A missing value, or one the condition rejects, keeps the loop going, so callers wait
            // for the state they expect rather than just any write.
            if (json != null && which.test(json)) {
                return json;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Mimics an ad click: only the advertised package name is set on the bean before
     * PendingInstall.create wraps it.
     */
    private static PendingInstall clickOn(String packageName) {
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setAdAppPackageName(packageName);
        return PendingInstall.create(bean);
    }

    /**
     * Registers an enabled package with the shadow package manager, so lookups on the
     * application's PackageManager find it from here on.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void pendingInstallIsMatchedWhenThePackageIsAddedAndCleared() throws Exception {
        String pkg = "com.example.advertised";
        InstallTracker.getInstance().add(clickOn(pkg));
        // The pending entry must be seen saved before the install, or the later disappearance of
        // the package would prove nothing.
        assertNotNull("kept as pending", waitForSaved(json -> json.contains(pkg)));

        install(pkg);
        // flush is called after the install so the tracker's next check runs with the package
        // present.
        InstallTracker.getInstance().flush();
        assertNotNull("matched and cleared", waitForSaved(json -> !json.contains(pkg)));
    }

    @Test
    public void appAlreadyInstalledIsNotTracked() throws Exception {
        String installed = "com.example.installed";
        String pending = "com.example.pending";
        // Installed before its click is added, so the tracker should not keep it.
        install(installed);
        InstallTracker.getInstance().add(clickOn(installed));
        InstallTracker.getInstance().add(clickOn(pending));

        // Waits on the package added second before checking that the first one is absent from the
        // saved JSON.
        String saved = waitForSaved(json -> json.contains(pending));
        assertNotNull(saved);
        assertFalse(saved.contains(installed));
    }

    @Test
    public void entriesOlderThanThreeDaysExpireAtTheNextStart() throws Exception {
        long now = System.currentTimeMillis();
        Map<String, StoredInstall> kept = new HashMap<>();
        // 72 hours and one minute old, just past three days; the other entry, at 71 hours, is
        // still inside that limit.
        kept.put("com.example.old", stored("com.example.old", now - 72 * HOUR - 60000));
        kept.put("com.example.recent", stored("com.example.recent", now - 71 * HOUR));
        // Written under the tracker's own key as Gson JSON of a map from package name to
        // StoredInstall.
        store().encode(HIDDEN, GsonUtils.toJson(kept));

        // The private no-argument constructor is called by reflection to get a new instance that
        // starts from the stored map, standing in for a restart.
        Constructor<InstallTracker> start = InstallTracker.class.getDeclaredConstructor();
        start.setAccessible(true);
        start.newInstance().flush();

        String saved = waitForSaved(json -> !json.contains("com.example.old"));
        assertNotNull(saved);
        assertTrue(saved.contains("com.example.recent"));
    }

    /**
     * Builds a stored entry with only the package name and click time set, the two fields this
     * test needs.
     */
    private static StoredInstall stored(String packageName, long clickTime) {
        StoredInstall install = new StoredInstall();
        install.setPackageName(packageName);
        install.setClickTime(clickTime);
        return install;
    }
}
