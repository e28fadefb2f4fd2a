// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK, not served): the app keys of each share platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** Holds the keys the app registers for each platform. */
public class PlatformConfig {

    /** The keys of one platform. */
    public static class Platform {
        public final String appId;
        public final String appKey;
        public final String redirectUrl;

        Platform(String appId, String appKey, String redirectUrl) {
            this.appId = appId;
            this.appKey = appKey;
            this.redirectUrl = redirectUrl;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);
    private static String wxFileProvider;

    public static synchronized void setWeixin(String appId, String appSecret) {
        Platform platform = new Platform(appId, appSecret, null);
        configs.put(SHARE_MEDIA.WEIXIN, platform);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, platform);
    }

    public static synchronized void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        Platform platform = new Platform(appId, appKey, null);
        configs.put(SHARE_MEDIA.QQ, platform);
        configs.put(SHARE_MEDIA.QZONE, platform);
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new Platform(appKey, appSecret, redirectUrl));
    }

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }
}
