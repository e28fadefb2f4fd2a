/*
 * Runs the app's start-up sequence on top of the Umeng stage: crash reporting, routing, config
 * sync, screen and analytics setup, ad SDK pre-initialization and the WebView cache. Services that
 * depend on data collection (full Umeng init, sharing, launch tracking, full ad SDK init and push)
 * start from initUmeng. init calls initUmeng when ConfigManager reports isDismissed; otherwise
 * enableDataCollection calls it later. The ad SDK parameters are built once by buildAdConfig,
 * cached in the static config field and reused by both preInit and init.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.crashreport.CrashReportInitializer;
import com.syvetor.business.download.update.UpdateNotifier;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.net.webviewcache.MyWebViewCacheInterceptor;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ChannelUtils;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DeviceFilter;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.AppConfig;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.deviceActivate.DeviceActivateNetController;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheType;

import unnamed.AppConstants;
import unnamed.DeviceIdUtils;
import unnamed.EventFilterFactory;
import unnamed.LoginEntry;
import unnamed.NotificationHelper;
import unnamed.RequestConfig;
import unnamed.ServiceHub;
import unnamed.StatManager;
import unnamed.ThreadUtils2;

public class MainApplicationInit extends UmengApplicationInit {

    private final boolean enabled2 = false;

    /**
     * Set before initUmeng runs on either path; enableDataCollection checks it, so with a single
     * init call initUmeng runs at most once per instance.
     */
    private boolean dataCollecting = false;

    public MainApplicationInit(Application application) {
        super(application);
    }

    @Override
    public void init() {
        new CrashReportInitializer().init();

        // Must precede the steps below: the Umeng stage sets the RequestConfig debug flag that
        // configureWebViewCache, initAnalytics and buildAdConfig read.
        super.init();

        initRouter();

        ServiceHub.getInstance().getMainService().syncConfig();

        ScreenUtils2.init(application);

        SensorsAnalyticsHelper.initSensors(application);

        // PreferenceStore.initAll runs off the calling thread, so the following steps may run
        // before it finishes.
        ThreadUtils2.runAsync(PreferenceStore::initAll);

        ConfigManager.getInstance().migrateStoredValue();
        // Runs on every start and puts the ad SDK in limited pre-init mode; the full init waits
        // for initUmeng.
        initAnalytics();
        // If isDismissed is already true at start-up, data collection begins immediately;
        // otherwise it waits for enableDataCollection.
        if (ConfigManager.getInstance().isDismissed()) {
            dataCollecting = true;
            initUmeng();
        }

        configureWebViewCache();
    }

    private void configureWebViewCache() {
        MyWebViewCacheInterceptor.Builder builder = new MyWebViewCacheInterceptor.Builder(application);
        // Static and dynamic caches go in two subdirectories of the app cache dir. The size cap is
        // 100 * 1024 * 1024 = 104,857,600 bytes, both timeouts are 20 seconds, and CacheType.FORCE
        // is selected.
        builder.setCachePath(new File(application.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setDynamicCachePath(new File(application.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setCacheSize(100 * 1024 * 1024).setConnectTimeoutSecond(20).setReadTimeoutSecond(20).setCacheType(CacheType.FORCE);

        ren.yale.android.cachewebviewlib.config.a cacheConfig = new ren.yale.android.cachewebviewlib.config.a();
        cacheConfig.e(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cacheConfig.e(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setCacheExtensionConfig(cacheConfig);
        builder.setDebug(RequestConfig.isDebug());

        WebViewCacheManager.getInstance().init(builder);
    }

    /**
     * Static, and reads the application from AppHelper instead of an instance field, so initUmeng
     * can post it to the UI thread as a method reference.
     */
    public static void configureShareSdk() {
        UMShareAPI.get(AppHelper.getApplication());
        //授权登录的配置
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(AppHelper.getApplication()).setShareConfig(config);
        //微信 appid appsecret
        PlatformConfig.setWeixin(AppConstants.WX_APP_ID, AppConstants.WX_APP_SECRET);
        PlatformConfig.setWXFileProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PlatformConfig.setQQZone(AppConstants.QQ_APP_ID, AppConstants.QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(AppConstants.SINA_APP_KEY, AppConstants.SINA_APP_SECRET, AppConstants.SINA_REDIRECT_URL);
    }

    private void initRouter() {
        ARouter.init(application);
    }

    private void initUmeng() {
        // Share setup is posted to the UI thread while the rest of initUmeng continues on the
        // calling thread.
        ThreadUtils2.runOnUiThread(MainApplicationInit::configureShareSdk);

        // trackLaunch also lifts the ad SDK's limited mode and runs its full init, ahead of
        // UMConfigure.init below.
        trackLaunch();

        String appkey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(DeviceIdUtils.getChannel(AppHelper.getApplication()));
        // Full Umeng init with the metadata key, the device channel and the push secret;
        // UmengApplicationInit only pre-initialized it.
        UMConfigure.init(AppHelper.getApplication(), appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, AppConstants.UMENG_PUSH_SECRET);

        // Uses ConfigManager's stored int when RequestConfig.isDebug() is true and
        // AppConstants.DEFAULT_VERSION_CODE otherwise; with debug set off by UmengApplicationInit,
        // the constant is used.
        String appVersion = Integer.toString(RequestConfig.isDebug() ? ConfigManager.getInstance().getStoredInt() : AppConstants.DEFAULT_VERSION_CODE);

        String appVersionName = AppUtils2.getVersionName(AppHelper.getApplication(), AppHelper.getApplication().getPackageName());

        // The third UMCrash argument is the installed package's version code as a string; for
        // example, 57 becomes "57".
        String releaseTime = Integer.toString(AppUtils2.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()));
        UMCrash.setAppVersion(appVersionName, appVersion, releaseTime);
        // Each time UMCrash invokes the callback, it returns a decoded prefix followed by
        // appVersion.
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {

            @Override
            public String onCallback() {
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + appVersion;
            }
        });
        // User data is synced only when an account token exists and a refresh is not due;
        // syncConfig then runs again, after the earlier call in init.
        if (!TextUtils.isEmpty(ServiceHub.getInstance().getAccountService().getToken()) && !ConfigManager.getInstance().isRefreshDue()) {
            ServiceHub.getInstance().getMainService().syncUser();
        }
        ServiceHub.getInstance().getMainService().syncConfig();

        // Push is initialized last, after Umeng itself is configured.
        initPush();

    }

    /**
     * Entry point for allowing collection after start-up. It marks ConfigManager as done and
     * starts the same services init would have started. It then enables Sensors collection and
     * sets the Sensors identity. A second call returns at once.
     */
    public void enableDataCollection() {
        if (dataCollecting) {
            return;
        }
        dataCollecting = true;
        ConfigManager.getInstance().markAsDone();

        initUmeng();

        SensorsDataAPI.sharedInstance().enableDataCollect();

        // The identity is SENSORS_ID_PREFIX, a decoded string and the unique device id,
        // concatenated in that order.
        SensorsDataAPI.sharedInstance()
                .identify(AppConstants.SENSORS_ID_PREFIX + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + RequestParamBuilder.getUniqueDeviceId(AppHelper.getApplication()));
    }

    private void initAnalytics() {
        // Limited mode is set before preInit; trackLaunch later sets it to false before calling
        // AdCore.init.
        AdCore.setLimited(application,
                true);
        // This is the first call to buildAdConfig at start-up, so the object cached here is the
        // one AdCore.init reuses.
        AdCore.preInit(application, buildAdConfig());
        // The method reference binds the single filter instance created on this line.
        StatManager.getInstance(application).setFilter(new EventFilterFactory().createFilter()::isFiltered);

        // Attaches the ad SDK version name and code as Sensors super properties; a JSONException
        // is swallowed, and then neither is registered.
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCore.getSdkVersionName());
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCore.getSdkVersionCode());
            SensorsDataAPI.sharedInstance().registerSuperProperties(obj);
        } catch (JSONException ignored) {
        }
        // The device id is passed to the ad SDK as a debug device only when RequestConfig reports
        // debug.
        if (RequestConfig.isDebug()) {
            AdCore.setDebugDeviceId(RequestParamBuilder.getUniqueDeviceId(application));
        }
    }

    private static void trackLaunch() {
        String userId = ServiceHub.getInstance().getAccountService().getUserId();
        // When getUserId returns null or empty, the device channel is tracked instead.
        if (TextUtils.isEmpty(userId)) {
            userId = DeviceIdUtils.getChannel(AppHelper.getApplication());
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCore.setLimited(AppHelper.getApplication(), false);
        AdCore.init(AppHelper.getApplication(), buildAdConfig());
        com.telmeno.core.support.api.LoginSupport.getInstance().init(AppHelper.getApplication());
        ConfigManager.getInstance().setCallback(new ADSdkPageLaunchChecker());
    }

    /**
     * Built lazily on first use and kept for the life of the process, so values such as the debug
     * flag and environment are captured at that moment.
     */
    private static AdCoreParams config;

    /**
     * Returns the cached parameters after the first call, so preInit and init receive the same
     * object.
     */
    private static AdCoreParams buildAdConfig() {
        if (config == null) {
            // netMode is 0 in the sandbox environment, 2 in the test environment and 1 otherwise.
            // Sandbox is checked first, so an environment reporting both gets 0. The ready
            // listener and params provider are lambdas, so onAdReady and buildAdInfo run each time
            // the SDK invokes them, not at build time.
            config = AdCoreParams.builder().debug(RequestConfig.isDebug())
                    .netMode(RequestParamBuilder.isSandboxEnv() ? 0 : RequestParamBuilder.isTestEnv() ? 2 : 1)
                    .productId(AppConstants.PRODUCT_ID)
                    .appId(AppConstants.AD_APP_ID)
                    .mediaId(AppConstants.AD_MEDIA_ID)
                    .d(AppConstants.AD_MEDIA_ID)
                    .platformKey(AppConstants.AD_PLATFORM_KEY)
                    .ak(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .m(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .channel(DeviceIdUtils.getChannel(AppHelper.getApplication()))
                    .u(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .retryLimit(100)
                    .versionCode(AppConfig.versionCode)
                    .label(AppHelper.getApplication().getResources().getString(R.string.app_name))
                    .r("")
                    .readyListener((AdCore.ReadyListener) () -> onAdReady())
                    .splashAdId(AppConstants.SPLASH_AD_ID)
                    .rewardAdId(AppConstants.REWARD_AD_ID)
                    .wxAppId(AppConstants.WX_APP_ID)
                    .paramsProvider((com.telmeno.core.adcore.core.ParamsProvider) () -> buildAdInfo())
                    .extraHandler((com.telmeno.core.adcore.core.ExtraHandler) null)
                    .appName(AppHelper.getApplication().getResources().getString(R.string.app_name))
                    .disableAndroidId(false)
                    .feedAdId(AppConstants.FEED_AD_ID)
                    .interstitialAdId(AppConstants.INTERSTITIAL_AD_ID)
                    .bannerAdId(AppConstants.BANNER_AD_ID)
                    .fullVideoAdId(AppConstants.FULL_VIDEO_AD_ID)
                    .drawAdId(AppConstants.DRAW_AD_ID)
                    .nativeAdId(AppConstants.NATIVE_AD_ID)
                    .expressAdId(AppConstants.EXPRESS_AD_ID)
                    .iconAdId(AppConstants.ICON_AD_ID)
                    .siteId(AppConstants.AD_SITE_ID)
                    .siteKey(AppConstants.AD_SITE_KEY)
                    .ratio(AppConstants.AD_RATIO)
                    .accountId(AppConstants.AD_ACCOUNT_ID)
                    .adStyle(AppConstants.AD_STYLE)
                    .sdkVersion(AppConstants.AD_SDK_VERSION)
                    .extraId(AppConstants.AD_EXTRA_ID)
                    .adChannelId(AppConstants.AD_CHANNEL_ID)
                    .umengKey(MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .umengSecret(AppConstants.UMENG_PUSH_SECRET)
                    .t(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .siteId(AppConstants.AD_SITE_ID)
                    .siteKey(AppConstants.AD_SITE_KEY)
                    .launchActivity(MainActivity.class)
                    .runnableInterceptorClass(ADSdkPageLaunchChecker.class)
                    .z(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .logEnabled(RequestConfig.isDebug() ? true : false)
                    .b(true)
                    .thirdPartyStatisticsClass(AdStatistics.class)
                    .deviceSupported(DeviceFilter.isSupported())
                    .filteredDevice(DeviceFilter.isWhitelistedModel() ? 1 : 0)
                    .g(0)
                    .filterConfig(DeviceFilter.getEntries())
                    .natureChannelChecker(new NatureChannelChecker())
                    .installChannel(ChannelUtils.getVendorLabel(AppHelper.getApplication()))
                    .channelInfo(ChannelUtils.getChannelList())
                    .defaultChannel(ChannelUtils.getDefaultVendorLabel())
                    .build();
        }

        return config;
    }

    /**
     * Called from the ad SDK's ready listener; it starts LoginEntry with a decoded string, the
     * application and null.
     */
    private static void onAdReady() {
        LoginEntry.getInstance().start(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getApplication(), null);
    }

    /**
     * The last argument is true while the device is not yet activated; activation state is read on
     * every call.
     */
    private static JSONObject buildAdInfo() {
        return RequestParamBuilder.buildFullParams(AppHelper.getApplication(), false, !DeviceActivateNetController.getInstance().isActivated());
    }

    private void initPush() {
        // Stays null if the lookup throws, and push setup is then skipped entirely.
        ApplicationInfo info = null;
        try {
            info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return;
        }

        String umengKey = info.metaData.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Push starts only when the metadata value is non-empty. The service is initialized first,
        // then the notification channel from UpdateNotifier.newTask() is created, and then the
        // service is started.
        if (!TextUtils.isEmpty(umengKey)) {
            IPushService pushService = ServiceHub.getInstance().getPushService();
            pushService.init(application);
            NotificationHelper.getInstance(application).createChannel(UpdateNotifier.newTask(), true, true);
            pushService.start(AppHelper.getApplication());
        }
    }
}
