package com.telmeno.core.adcore.core;

import java.util.List;

/**
 * The ad core's start-up parameters, made by its builder ({@code i.N()...a()}) in the app's init
 * and read back through {@link AdCoreHelper#getParams()}.
 */
public class i {

    private boolean debug;
    private int netMode;
    private String productId;
    private String appId;
    private String mediaId;
    private String mediaIdAlt;
    private String platformKey;
    private String appName;
    private String settingM;
    private String channel;
    private String settingU;
    private int retryLimit;
    private int versionCode;
    private String label;
    private String settingR;
    private j.a readyListener;
    private String splashAdId;
    private String rewardAdId;
    private String wxAppId;
    private ParamsProvider paramsProvider;
    private ExtraHandler extraHandler;
    private boolean disableAndroidId;
    private String feedAdId;
    private String interstitialAdId;
    private String bannerAdId;
    private String fullVideoAdId;
    private String drawAdId;
    private String nativeAdId;
    private String expressAdId;
    private String iconAdId;
    private String siteId;
    private String siteKey;
    private String ratio;
    private String accountId;
    private String adStyle;
    private String sdkVersion;
    private String extraId;
    private String adChannelId;
    private String umengKey;
    private String umengSecret;
    private String settingT;
    private Class<?> launchActivity;
    private Class<?> runnableInterceptorClass;
    private String settingZ;
    private boolean logEnabled;
    private boolean flagB;
    private Class<?> thirdPartyStatisticsClass;
    private boolean deviceSupported;
    private int filteredDevice;
    private int flagG;
    private List<String> filterConfig;
    private Object natureChannelChecker;
    private String installChannel;
    private List<String> channelInfo;
    private String defaultChannel;
    private String userId;
    private String shuzilmAppKey;
    private unnamed.InitListener initListener;

    /** The app's ad positions given at start-up (splash, reward, feed, interstitial, banner, full video, draw, native, express, icon), the set ones. */
    public List<String> getAdPositionIds() {
        List<String> ids = new java.util.ArrayList<>();
        for (String id : new String[]{splashAdId, rewardAdId, feedAdId, interstitialAdId, bannerAdId, fullVideoAdId,
                drawAdId, nativeAdId, expressAdId, iconAdId}) {
            if (id != null && !id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    public static Builder N() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getProductId() {
        return productId;
    }

    public String getAppId() {
        return appId;
    }

    /** The media id (the Baidu ad SDK's app sid). */
    public String getMediaId() {
        return mediaId;
    }

    /** The ad channel id configured at start-up. */
    public String al() {
        return adChannelId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public j.a getReadyListener() {
        return readyListener;
    }

    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    public Class<?> getLaunchActivity() {
        return launchActivity;
    }

    public Class<?> aX() {
        return launchActivity;
    }

    public Class<?> getRunnableInterceptorClass() {
        return runnableInterceptorClass;
    }

    public Class<?> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    public boolean isLogToFileEnabled() {
        return logEnabled;
    }

    public String getUserId() {
        return userId;
    }

    /** The app key of the device-id SDK (Shuzilm); without it no CDID is asked for. */
    public String getShuzilmAppKey() {
        return shuzilmAppKey;
    }

    /** Told whether the CDID was got at start-up. */
    public unnamed.InitListener getInitListener() {
        return initListener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Builder of {@link i}; each setter keeps its value and returns the builder. */
    public static class Builder {
        private final i p = new i();

        public Builder a(boolean debug) { p.debug = debug; return this; }
        public Builder a(int netMode) { p.netMode = netMode; return this; }
        public Builder a(String productId) { p.productId = productId; return this; }
        public Builder b(String appId) { p.appId = appId; return this; }
        public Builder c(String mediaId) { p.mediaId = mediaId; return this; }
        public Builder d(String mediaId) { p.mediaIdAlt = mediaId; return this; }
        public Builder Q(String platformKey) { p.platformKey = platformKey; return this; }
        public Builder ak(String value) { p.appName = value; return this; }
        public Builder m(String value) { p.settingM = value; return this; }
        public Builder p(String channel) { p.channel = channel; return this; }
        public Builder u(String value) { p.settingU = value; return this; }
        public Builder b(int retryLimit) { p.retryLimit = retryLimit; return this; }
        public Builder c(int versionCode) { p.versionCode = versionCode; return this; }
        public Builder s(String label) { p.label = label; return this; }
        public Builder r(String value) { p.settingR = value; return this; }
        public Builder a(j.a readyListener) { p.readyListener = readyListener; return this; }
        public Builder g(String splashAdId) { p.splashAdId = splashAdId; return this; }
        public Builder h(String rewardAdId) { p.rewardAdId = rewardAdId; return this; }
        public Builder v(String wxAppId) { p.wxAppId = wxAppId; return this; }
        public Builder a(ParamsProvider paramsProvider) { p.paramsProvider = paramsProvider; return this; }
        public Builder a(ExtraHandler extraHandler) { p.extraHandler = extraHandler; return this; }
        public Builder aj(String appName) { p.appName = appName; return this; }
        public Builder h(boolean disableAndroidId) { p.disableAndroidId = disableAndroidId; return this; }
        public Builder G(String feedAdId) { p.feedAdId = feedAdId; return this; }
        public Builder A(String interstitialAdId) { p.interstitialAdId = interstitialAdId; return this; }
        public Builder B(String bannerAdId) { p.bannerAdId = bannerAdId; return this; }
        public Builder H(String fullVideoAdId) { p.fullVideoAdId = fullVideoAdId; return this; }
        public Builder j(String drawAdId) { p.drawAdId = drawAdId; return this; }
        public Builder k(String nativeAdId) { p.nativeAdId = nativeAdId; return this; }
        public Builder l(String expressAdId) { p.expressAdId = expressAdId; return this; }
        public Builder K(String iconAdId) { p.iconAdId = iconAdId; return this; }
        public Builder L(String siteId) { p.siteId = siteId; return this; }
        public Builder M(String siteKey) { p.siteKey = siteKey; return this; }
        public Builder P(String ratio) { p.ratio = ratio; return this; }
        public Builder O(String accountId) { p.accountId = accountId; return this; }
        public Builder ai(String adStyle) { p.adStyle = adStyle; return this; }
        public Builder ah(String sdkVersion) { p.sdkVersion = sdkVersion; return this; }
        public Builder C(String extraId) { p.extraId = extraId; return this; }
        public Builder f(String adChannelId) { p.adChannelId = adChannelId; return this; }
        public Builder S(String umengKey) { p.umengKey = umengKey; return this; }
        public Builder T(String umengSecret) { p.umengSecret = umengSecret; return this; }
        public Builder t(String value) { p.settingT = value; return this; }
        public Builder c(Class<?> launchActivity) { p.launchActivity = launchActivity; return this; }
        public Builder d(Class<?> runnableInterceptorClass) { p.runnableInterceptorClass = runnableInterceptorClass; return this; }
        public Builder z(String value) { p.settingZ = value; return this; }
        public Builder i(boolean logEnabled) { p.logEnabled = logEnabled; return this; }
        public Builder b(boolean value) { p.flagB = value; return this; }
        public Builder a(Class<?> thirdPartyStatisticsClass) { p.thirdPartyStatisticsClass = thirdPartyStatisticsClass; return this; }
        public Builder k(boolean deviceSupported) { p.deviceSupported = deviceSupported; return this; }
        public Builder f(int filteredDevice) { p.filteredDevice = filteredDevice; return this; }
        public Builder g(int value) { p.flagG = value; return this; }
        public Builder c(List<String> filterConfig) { p.filterConfig = filterConfig; return this; }
        public Builder a(Object natureChannelChecker) { p.natureChannelChecker = natureChannelChecker; return this; }
        public Builder Z(String installChannel) { p.installChannel = installChannel; return this; }
        public Builder a(List<String> channelInfo) { p.channelInfo = channelInfo; return this; }
        public Builder Y(String defaultChannel) { p.defaultChannel = defaultChannel; return this; }

        public Builder shuzilmAppKey(String shuzilmAppKey) { p.shuzilmAppKey = shuzilmAppKey; return this; }
        public Builder initListener(unnamed.InitListener initListener) { p.initListener = initListener; return this; }

        public i a() {
            return p;
        }
    }
}
