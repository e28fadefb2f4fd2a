/*
 * Holds the ad core's start-up settings as plain fields that only the nested Builder writes, apart
 * from the user id, which setUserId changes later when AdCore.setUserId or AdCoreHelper.logout
 * runs. AdCoreHelper.init keeps the built object, and AdCore, AdCoreHelper and AdCoreModuleService
 * read it. None of its getters substitutes a default, so an unset string reads as null, an unset
 * number as 0 and an unset flag as false. getAdPositionIds gathers the set ad position ids, and
 * AdCore.preloadAds starts one worker for each of them.
 */
package com.telmeno.core.adcore.core;

import java.util.List;

/**
 * The ad core's start-up parameters, made by its builder ({@code AdCoreParams.builder()...build()}) in the app's init
 * and read back through {@link AdCoreHelper#getParams()}.
 */
public class AdCoreParams {

    private boolean debug;
    /**
     * Left at 0 when the builder never sets it, while AdCoreModuleService reports 1 only when no
     * parameters are kept at all.
     */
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
    /**
     * Called by AdCore.init once, on the first init that runs while the core isn't limited;
     * preInit alone never calls it.
     */
    private AdCore.ReadyListener readyListener;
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
    /**
     * The only field with a public setter, so it can change after build; AdCore.setUserId writes
     * the given id and AdCoreHelper.logout writes "".
     */
    private String userId;
    private String shuzilmAppKey;
    private unnamed.InitListener initListener;

    /** The app's ad positions given at start-up (splash, reward, feed, interstitial, banner, full video, draw, native, express, icon), the set ones. */
    public List<String> getAdPositionIds() {
        // Builds a new list on each call, so callers may change it without touching these
        // parameters.
        List<String> ids = new java.util.ArrayList<>();
        // The order is fixed: splash, reward, feed, interstitial, banner, full video, draw,
        // native, express, icon. For example, with only splashAdId "s1" and feedAdId "f1" set the
        // result is ["s1", "f1"], and with none set it is empty.
        for (String id : new String[]{splashAdId, rewardAdId, feedAdId, interstitialAdId, bannerAdId, fullVideoAdId,
                drawAdId, nativeAdId, expressAdId, iconAdId}) {
            // Null and empty ids are both left out, but a blank id such as " " is kept. The same
            // id set for two positions appears twice, so preloadAds starts two workers for it.
            if (id != null && !id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Each call starts a fresh, separate parameter object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getNetMode() {
        return netMode;
    }

    /**
     * Returned as given, so a built object without a product id yields null here and
     * AdCoreHelper.getProductId hands that null on; its "" applies only before init.
     */
    public String getProductId() {
        return productId;
    }

    public String getAppId() {
        return appId;
    }

    /** The media id (the Baidu ad SDK's app sid). */
    public String getMediaId() {
        // AdCoreHelper.getBaiduAppSid and its two other names read this; the builder's mediaId
        // sets it.
        return mediaId;
    }

    /** The ad channel id configured at start-up. */
    public String getAdChannelId() {
        return adChannelId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    /**
     * 0 when unset; AdCoreModuleService.getAppVersionCode also gives 0 before init, so callers
     * can't tell the two apart.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public AdCore.ReadyListener getReadyListener() {
        return readyListener;
    }

    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    public Class<?> getLaunchActivity() {
        return launchActivity;
    }

    public Class<?> getRunnableInterceptorClass() {
        return runnableInterceptorClass;
    }

    public Class<?> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    /**
     * AdCoreHelper.getSdkVersionName, and through it AdCore.getSdkVersionName and the last line of
     * getAppInfo, show this value; the version code beside it is AdCoreHelper's fixed constant,
     * not a parameter.
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Read by AdCoreModuleService.isDisableAndroidId, which answers false before init.
     */
    public boolean isDisableAndroidId() {
        return disableAndroidId;
    }

    /**
     * Set through the builder's logEnabled; false unless that is called.
     */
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

    /**
     * AdCore.setUserId hands its argument on unchanged, null included.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Builder of {@link AdCoreParams}; each setter keeps its value and returns the builder. */
    public static class Builder {
        /**
         * Every setter writes into this one instance, and build returns that instance rather than
         * a copy, so setter calls made on the builder after build still change the object already
         * handed out.
         */
        private final AdCoreParams p = new AdCoreParams();

        public Builder debug(boolean debug) { p.debug = debug; return this; }
        public Builder netMode(int netMode) { p.netMode = netMode; return this; }
        public Builder productId(String productId) { p.productId = productId; return this; }
        public Builder appId(String appId) { p.appId = appId; return this; }
        public Builder mediaId(String mediaId) { p.mediaId = mediaId; return this; }
        public Builder d(String mediaId) { p.mediaIdAlt = mediaId; return this; }
        public Builder platformKey(String platformKey) { p.platformKey = platformKey; return this; }
        /**
         * Stores into the same field as appName, so whichever of ak and appName is called last
         * decides getAppName.
         */
        public Builder ak(String value) { p.appName = value; return this; }
        public Builder m(String value) { p.settingM = value; return this; }
        public Builder channel(String channel) { p.channel = channel; return this; }
        public Builder u(String value) { p.settingU = value; return this; }
        public Builder retryLimit(int retryLimit) { p.retryLimit = retryLimit; return this; }
        public Builder versionCode(int versionCode) { p.versionCode = versionCode; return this; }
        public Builder label(String label) { p.label = label; return this; }
        public Builder r(String value) { p.settingR = value; return this; }
        public Builder readyListener(AdCore.ReadyListener readyListener) { p.readyListener = readyListener; return this; }
        public Builder splashAdId(String splashAdId) { p.splashAdId = splashAdId; return this; }
        public Builder rewardAdId(String rewardAdId) { p.rewardAdId = rewardAdId; return this; }
        public Builder wxAppId(String wxAppId) { p.wxAppId = wxAppId; return this; }
        public Builder paramsProvider(ParamsProvider paramsProvider) { p.paramsProvider = paramsProvider; return this; }
        public Builder extraHandler(ExtraHandler extraHandler) { p.extraHandler = extraHandler; return this; }
        public Builder appName(String appName) { p.appName = appName; return this; }
        public Builder disableAndroidId(boolean disableAndroidId) { p.disableAndroidId = disableAndroidId; return this; }
        public Builder feedAdId(String feedAdId) { p.feedAdId = feedAdId; return this; }
        public Builder interstitialAdId(String interstitialAdId) { p.interstitialAdId = interstitialAdId; return this; }
        public Builder bannerAdId(String bannerAdId) { p.bannerAdId = bannerAdId; return this; }
        public Builder fullVideoAdId(String fullVideoAdId) { p.fullVideoAdId = fullVideoAdId; return this; }
        public Builder drawAdId(String drawAdId) { p.drawAdId = drawAdId; return this; }
        public Builder nativeAdId(String nativeAdId) { p.nativeAdId = nativeAdId; return this; }
        public Builder expressAdId(String expressAdId) { p.expressAdId = expressAdId; return this; }
        public Builder iconAdId(String iconAdId) { p.iconAdId = iconAdId; return this; }
        public Builder siteId(String siteId) { p.siteId = siteId; return this; }
        public Builder siteKey(String siteKey) { p.siteKey = siteKey; return this; }
        public Builder ratio(String ratio) { p.ratio = ratio; return this; }
        public Builder accountId(String accountId) { p.accountId = accountId; return this; }
        public Builder adStyle(String adStyle) { p.adStyle = adStyle; return this; }
        public Builder sdkVersion(String sdkVersion) { p.sdkVersion = sdkVersion; return this; }
        public Builder extraId(String extraId) { p.extraId = extraId; return this; }
        public Builder adChannelId(String adChannelId) { p.adChannelId = adChannelId; return this; }
        public Builder umengKey(String umengKey) { p.umengKey = umengKey; return this; }
        public Builder umengSecret(String umengSecret) { p.umengSecret = umengSecret; return this; }
        public Builder t(String value) { p.settingT = value; return this; }
        public Builder launchActivity(Class<?> launchActivity) { p.launchActivity = launchActivity; return this; }
        public Builder runnableInterceptorClass(Class<?> runnableInterceptorClass) { p.runnableInterceptorClass = runnableInterceptorClass; return this; }
        public Builder z(String value) { p.settingZ = value; return this; }
        public Builder logEnabled(boolean logEnabled) { p.logEnabled = logEnabled; return this; }
        public Builder b(boolean value) { p.flagB = value; return this; }
        public Builder thirdPartyStatisticsClass(Class<?> thirdPartyStatisticsClass) { p.thirdPartyStatisticsClass = thirdPartyStatisticsClass; return this; }
        public Builder deviceSupported(boolean deviceSupported) { p.deviceSupported = deviceSupported; return this; }
        public Builder filteredDevice(int filteredDevice) { p.filteredDevice = filteredDevice; return this; }
        public Builder g(int value) { p.flagG = value; return this; }
        public Builder filterConfig(List<String> filterConfig) { p.filterConfig = filterConfig; return this; }
        public Builder natureChannelChecker(Object natureChannelChecker) { p.natureChannelChecker = natureChannelChecker; return this; }
        public Builder installChannel(String installChannel) { p.installChannel = installChannel; return this; }
        public Builder channelInfo(List<String> channelInfo) { p.channelInfo = channelInfo; return this; }
        public Builder defaultChannel(String defaultChannel) { p.defaultChannel = defaultChannel; return this; }

        public Builder shuzilmAppKey(String shuzilmAppKey) { p.shuzilmAppKey = shuzilmAppKey; return this; }
        public Builder initListener(unnamed.InitListener initListener) { p.initListener = initListener; return this; }

        /**
         * Checks nothing: any value left unset keeps its default, and calling build twice returns
         * the same object both times.
         */
        public AdCoreParams build() {
            return p;
        }
    }
}
