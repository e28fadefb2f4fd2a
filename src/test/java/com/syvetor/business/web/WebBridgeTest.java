package com.syvetor.business.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.server.LocalAppServer;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigLoader;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.gdtcore.apk.GdtApkHelper;
import com.telmeno.core.support.functions.setting.SettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import unnamed.AccountInfo;
import unnamed.StoragePaths;
import unnamed.UserInfoManager;
import wendu.dsbridge.DWebView;

/**
 * A page's calls through its JavaScript bridge (BaseWebInterface), made as the page makes them, and what the app
 * did and answered. The page's JSON keys are hidden strings: each call's object holds its one value under "".
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static final String URL = "http://127.0.0.1:38517/page/index.html";

    private Application app;
    private CommonWebViewActivity activity;
    private WebView webView;
    private BaseWebInterface bridge;

    @Before
    public void openPage() {
        app = RuntimeEnvironment.getApplication();
        // pages opened and installs offered go to the activity on top: none left over from earlier tests
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(app, CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_URL, URL);
        activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        CommonWebViewFragment page = (CommonWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container);
        webView = ((QuanWebView) activity.findViewById(R.id.web_page)).getWebView();
        bridge = new BaseWebInterface(activity, (DWebView) webView, page);
    }

    @After
    public void forgetUser() {
        UserInfoManager.resetInstance();
    }

    private static JSONObject page(Object value) throws Exception {
        return new JSONObject().put("", value);
    }

    private static String answer(String json) throws Exception {
        return new JSONObject(json).get("").toString();
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageInterface() throws Exception {
        bridge.toast(page("Saved"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        bridge.copyToClipboard(page("code-7"));
        assertEquals("code-7", app.getSystemService(ClipboardManager.class).getText().toString());
        RecordingHandler clipboard = new RecordingHandler();
        bridge.getClipboardText(new JSONObject(), clipboard);
        assertEquals("code-7", answer(clipboard.answer));

        bridge.vibrate(page(60));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(60, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        RecordingHandler statusBar = new RecordingHandler();
        bridge.getStatusBarHeight(new JSONObject(), statusBar);
        assertEquals(String.valueOf(BarUtils.getStatusBarHeight()), answer(statusBar.answer));
        // no notch reported: the status bar's height stands in
        assertEquals(ScreenUtils2.pxToDp(BarUtils.getStatusBarHeight()), bridge.notchHeight(new JSONObject()), 0.0);

        bridge.enableLightStatusBar(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridge.isLightStatusBar(new JSONObject()));
        bridge.disableLightStatusBar(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bridge.isLightStatusBar(new JSONObject()));

        // network state, and the page hears a change
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        RecordingHandler network = new RecordingHandler();
        bridge.getNetworkStateCompletionHandler(new JSONObject(), network);
        assertEquals("NETWORK_NO", answer(network.answer));

        // local items: the key and value share the hidden key, so an item is stored under its own value
        assertEquals("", bridge.getItem(page("level-3")));
        assertTrue(bridge.setItem(page("level-3")));
        assertEquals("level-3", bridge.getItem(page("level-3")));
        bridge.removeItem(page("level-3"));
        assertEquals("", bridge.getItem(page("level-3")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void navigationFromPage() throws Exception {
        RecordingHandler browser = new RecordingHandler();
        bridge.openByBrowser(page("https://example.com/activity?id=3"), browser);
        assertEquals("1", answer(browser.answer));
        assertEquals(Uri.parse("https://example.com/activity?id=3"), nextStarted().getData());

        // another app: the app itself is installed and has a launcher page; a missing one is not opened
        RecordingHandler launched = new RecordingHandler();
        bridge.launchApp(page(app.getPackageName()), launched);
        assertEquals("1", answer(launched.answer));
        assertEquals("com.syvetor.vipgift.LaunchActivity", nextStarted().getComponent().getClassName());
        RecordingHandler missing = new RecordingHandler();
        bridge.launchApp(page("com.example.not.installed"), missing);
        assertEquals("0", answer(missing.answer));
        assertNull(nextStarted());

        // a route the app's router doesn't know: nothing opens and the page stays
        bridge.launch(page("/lost/page"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        // a route in the router's table (the build's generated tables, which the host can't scan, stand in here):
        // ARouter opens its page and the page that asked closes
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, RouteMeta>) routes.get(null)).put("/web/page",
                RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/web/page", "web", 0, 0));
        bridge.launch(page("/web/page"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommonWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the settings page, with the entries the page leaves on (all of them share the hidden key)
        bridge.launchSettingPage(page(false));
        Intent settings = nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity hidden = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.setting_push_message).getVisibility());
        bridge.launchSettingPage(new JSONObject());
        SettingActivity shown = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.setting_push_message).getVisibility());

        // the notification settings, from the page and from the settings page's entry
        bridge.openNotification(new JSONObject());
        Intent notifications = nextStarted();
        assertNotNull(notifications);
        assertTrue((notifications.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        shown.findViewById(R.id.setting_push_message).performClick();
        assertNotNull(shadowOf(shown).getNextStartedActivity());
        RecordingHandler enabled = new RecordingHandler();
        bridge.isNotificationEnabled(new JSONObject(), enabled);
        assertEquals("1", answer(enabled.answer));
    }

    @Test
    public void accountFromPage() throws Exception {
        PreferenceStore cache = PreferenceStore.getCachePreferences(app);
        cache.putString(AccountInfo.class.getName(), "{\"accountId\":\"acc-9\",\"userId\":\"user-9\"}");
        cache.commit2();
        UserInfoManager.resetInstance();
        assertEquals("user-9", new JSONObject(bridge.userInfo(new JSONObject())).getString("userId"));

        // login: the user info is fetched again; no server answers, so the page hears "not logged in"
        RecordingHandler login = new RecordingHandler();
        bridge.login(new JSONObject(), login);
        assertNotNull(waitFor(() -> login.answer));
        assertEquals("0", answer(login.answer));

        // bind WeChat: without the permission (hidden name) the page hears "not bound" at once
        RecordingHandler bind = new RecordingHandler();
        bridge.bind(page(""), bind);
        assertEquals("0", answer(bind.answer));

        // logout: the ad core reports its ads for no user
        AdCoreHelper.getParams().setUserId("user-9");
        bridge.logout(new JSONObject());
        assertEquals("", AdCoreHelper.getParams().getUserId());
    }

    @Test
    public void adsFromPage() throws Exception {
        // the server stand-in gives every ad position one source: a Pangle/CSJ reward video
        LocalAppServer server = new LocalAppServer().start();
        PositionConfigLoader.getInstance().clear();
        try {
            RecordingHandler ad = new RecordingHandler();
            bridge.loadAdSdk(page("scene-web"), ad);
            assertNotNull(waitFor(() -> ad.progress.isEmpty() ? null : ad.progress));
            // each event goes to the page through the handler and the page itself; the event's code and the ad's
            // network, position and ecpm share the hidden key, so the page reads the last of them: the ecpm
            assertEquals(1, ad.progress.size());
            assertEquals(ad.progress.get(0), shadowOf(webView).getLastLoadedUrl());

            // show it, with its tip over the page: shown, video finished, reward, reward finished, closed
            bridge.showAd(page("scene-web"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("scene-web", ((TextView) activity.findViewById(R.id.ad_tip_title)).getText().toString());
            assertNotNull(ad.progress.toString(), waitFor(() -> ad.progress.size() >= 6 ? ad.progress : null));
            assertEquals(6, ad.progress.size());

            // shown already: showing it again fails, and the page hears that too
            bridge.showCache(page("scene-web"), new RecordingHandler());
            assertNotNull(waitFor(() -> ad.progress.size() >= 7 ? ad.progress : null));

            // loaded again by a new call: that call's handler hears the new load
            RecordingHandler again = new RecordingHandler();
            bridge.loadAdSdk(page("scene-web"), again);
            assertNotNull(waitFor(() -> again.progress.isEmpty() ? null : again.progress));

            // the ad dialog: shown with the page's texts; its button answers the page; closed by the page
            RecordingHandler dialog = new RecordingHandler();
            bridge.showAdDialog(new JSONObject("{\"title\":\"Well done\",\"btnTopText\":\"Double it\"}"), dialog);
            shadowOf(Looper.getMainLooper()).idle();
            AdDialogView dialogView = findView(activity.findViewById(android.R.id.content), AdDialogView.class);
            assertNotNull(dialogView);
            assertEquals(View.VISIBLE, dialogView.getVisibility());
            dialogView.findViewById(R.id.tv_btn).performClick();
            assertEquals("Double it", answer(dialog.answer));
            bridge.closeAdDialog(new JSONObject());
            assertEquals(View.GONE, dialogView.getVisibility());

            // an ad view in the page: loaded into the page's ad layer (hidden), placed and marked shown by the page,
            // then its recorded visibility applied. (The page's "show" and "don't show now" flags share the hidden
            // key, so the layout call itself leaves the visibility; hideAdView applies what was recorded.)
            bridge.loadAdView(page(true));
            FeedAdContainerView adLayer = activity.findViewById(R.id.ad_container_view);
            assertNotNull(waitFor(() -> adLayer.getChildCount() > 0 ? adLayer : null));
            View adView = adLayer.getChildAt(0);
            assertEquals(View.INVISIBLE, adView.getVisibility());
            bridge.showAdView(page(true));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.INVISIBLE, adView.getVisibility());
            bridge.hideAdView(page(true));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, adView.getVisibility());
        } finally {
            PositionConfigLoader.getInstance().clear();
            server.stop();
        }
    }

    private static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filesFromPage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("vipgift.server")).getPort());
        try {
            byte[] apk = new byte[48 * 1024];
            Arrays.fill(apk, (byte) 3);
            server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(4096, 40, TimeUnit.MILLISECONDS));
            String url = server.url("/games/runner.apk").toString();

            RecordingHandler download = new RecordingHandler();
            bridge.downloadApkByProgressRate(page(url), download);
            assertNotNull(waitFor(() -> download.answer));
            assertEquals("100", answer(download.answer));
            assertFalse(download.progress.isEmpty());
            int last = -1;
            for (String progress : download.progress) {
                int percent = Integer.parseInt(answer(progress));
                assertTrue(percent > last && percent < 100);
                last = percent;
            }
            File file = new File(GdtApkHelper.getDownloadDir(app), "runner.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            // then its install is offered
            Intent install = nextStarted();
            assertNotNull(install);
            assertTrue(install.getData().getPath().endsWith("runner.apk"));

            RecordingHandler list = new RecordingHandler();
            bridge.downloadedApkFileList(new JSONObject(), list);
            assertEquals(file.getAbsolutePath(), new JSONArray(list.answer).getString(0));
        } finally {
            server.shutdown();
        }

        // a download link tapped in the page: the file goes to the system's download manager under its own name
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:38517/docs/guide.pdf", "",
                "filename=guide.pdf", "application/pdf", 1024);
        assertNotNull(waitFor(() -> shadowOf(downloads).getRequestCount() > 0 ? downloads : null));
        DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 8; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertNotNull(request);
        assertEquals(Uri.parse("http://127.0.0.1:38517/docs/guide.pdf"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().contains("guide.pdf"));

        // a picture the page hands over is saved to the gallery folder
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        File[] before = new File(StoragePaths.PICTURE_DIR).listFiles();
        RecordingHandler saved = new RecordingHandler();
        bridge.saveBase64Picture(page(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)), saved);
        assertNotNull(waitFor(() -> saved.answer));
        assertEquals("1", answer(saved.answer));
        File[] pictures = new File(StoragePaths.PICTURE_DIR).listFiles();
        assertNotNull(pictures);
        assertEquals((before == null ? 0 : before.length) + 1, pictures.length);
    }

    @Test
    public void shareFromPage() throws Exception {
        // the share part gets the page's content; the share type shares the content's hidden key, so no platform
        // is picked and nothing answers the page
        RecordingHandler text = new RecordingHandler();
        bridge.shareText(page(new JSONObject().put("content", "Come and play")), text);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(text.answer);
        assertTrue(ShadowLog.getLogsForTag("UMShareAPI").stream()
                .anyMatch(log -> log.msg.contains("without a platform")));

        // a picture that isn't Base64: the page hears why
        RecordingHandler picture = new RecordingHandler();
        bridge.sharePic(page("a"), picture);
        assertNotNull(picture.answer);
        assertTrue(picture.answer, picture.answer.contains("base-64"));
    }
}
