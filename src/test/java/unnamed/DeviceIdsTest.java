/*
 * Covers two device ids against a LocalAppServer. The first is the cdid from the device id SDK:
 * AdCoreHelper takes it, it is held back until a user logs in, then it is uploaded to user/cdid
 * and stored in SharedPrefs. The second is DeviceFingerprint's black box from FMAgent, which is
 * posted to device/blackPkg and then given straight back on later requests. The route handlers
 * append to copy-on-write lists, so the test can read them while handlers add.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvetor.server.LocalAppServer;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;

import cn.tongdun.android.shell.FMAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    private LocalAppServer server;
    private final List<String> cdidUploads = new CopyOnWriteArrayList<>();
    private final List<String> blackBoxes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new LocalAppServer();
        server.route("user/cdid", body -> {
            cdidUploads.add(body);
            return "{\"code\":200,\"msg\":\"ok\"}";
        });
        server.route("device/blackPkg", body -> {
            blackBoxes.add(body);
            return "{\"code\":200,\"msg\":\"ok\"}";
        });
        // The routes are registered before start, unlike AdTrackersTest, which starts the server
        // first.
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns null after about 5 s of polling, so callers fail on assertNotNull or assertEquals
     * instead of hanging.
     */
    static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int n = 0; n < 200; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void theCdidComesFromTheDeviceIdSdkAndIsKeptOnceUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> told = new AtomicReference<>();
        // The app key is what lets CdidManager ask the SDK. The listener records "success:cdid" as
        // one string, for example "true:" followed by the id.
        AdCoreParams params = AdCoreParams.builder().shuzilmAppKey("app-key").initListener((success, cdid) -> told.set(success + ":" + cdid)).build();
        AdCoreHelper.init(app, params);

        CdidManager.getInstance().init(app, params);

        String result = waitFor(told::get);
        assertNotNull(result);
        String cdid = AdCoreHelper.getDeviceInfo().getCdid();
        assertEquals("true:" + cdid, result);
        // The cdid is 32 lowercase hex characters.
        assertTrue(cdid.matches("[0-9a-f]{32}"));

        // no user yet: the upload waits until the core's user logged in
        assertTrue(cdidUploads.isEmpty());
        IUserService users = ServiceManager.getService(IUserService.class);
        // Logging in with null arguments; the wait on getWxUserInfo shows the login has finished
        // before the pending cdid is flushed.
        users.loginByAdHead(null, null);
        assertNotNull(waitFor(users::getWxUserInfo));
        // Sends the cdid that was held back while no user was logged in.
        CdidManager.getInstance().flushPendingCdid();
        assertNotNull(waitFor(() -> cdidUploads.isEmpty() ? null : cdidUploads.get(0)));
        assertTrue(cdidUploads.get(0).contains(cdid));

        // once the server took it, the id is kept (under the app's hidden preference names)
        String hidden = StringDecoder.decode(new byte[]{}, new byte[]{});
        assertEquals(cdid, waitFor(() -> {
            String kept = new SharedPrefs(app, hidden).getString(hidden);
            return kept.isEmpty() ? null : kept;
        }));
    }

    @Test
    public void withoutTheSdksAppKeyNoCdidIsAskedFor() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> told = new AtomicReference<>();
        // No shuzilmAppKey is set in these params.
        AdCoreParams params = AdCoreParams.builder().initListener((success, cdid) -> told.set(success + ":" + cdid)).build();
        AdCoreHelper.init(app, params);
        // Clears any cdid a former test left in AdCoreHelper, so the null check below reflects
        // this init alone.
        AdCoreHelper.setCdid(null);

        CdidManager.getInstance().init(app, params);

        // Read without waiting, so init must call the listener with false and null before it
        // returns.
        assertEquals("false:null", told.get());
        assertNull(AdCoreHelper.getDeviceInfo().getCdid());
    }

    @Test
    public void theFingerprintComesFromTheAntiFraudSdkAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreHelper.init(app, AdCoreParams.builder().build());

        DeviceFingerprint.init(app);
        // callbackResult is polled until the SDK's callback has set it; requesting the id earlier
        // could find it unresolved.
        assertNotNull(waitFor(() -> DeviceFingerprint.callbackResult));
        AtomicReference<String> first = new AtomicReference<>();
        DeviceFingerprint.requestDeviceId(first::set);

        // FMAgent.onEvent gives the same black box that the request handed back.
        String blackBox = FMAgent.onEvent(app);
        assertFalse(blackBox.isEmpty());
        assertEquals(blackBox, first.get());
        assertEquals(blackBox, DeviceFingerprint.getDeviceId());
        assertTrue(DeviceFingerprint.isResolved());
        // the black box went to the server's black list check
        assertNotNull(waitFor(() -> blackBoxes.isEmpty() ? null : blackBoxes.get(0)));
        // Slashes in the black box appear escaped as "\/" in the posted body, so the escaped form
        // is searched for.
        assertTrue(blackBoxes.get(0).contains(blackBox.replace("/", "\\/")));

        // asked again, the kept id is given at once
        AtomicReference<String> again = new AtomicReference<>();
        DeviceFingerprint.requestDeviceId(again::set);
        // Checked without waiting: once resolved, the kept id is handed to the callback before
        // requestDeviceId returns.
        assertEquals(blackBox, again.get());
    }
}
