package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/** The kind of ad a loader loads when it doesn't name its own: a video loader's is a reward video, else a feed ad. */
public final class AdSourceTypeResolver {

    private AdSourceTypeResolver() {
    }

    /**
     * Only isVideo decides: every non-video loader counts as a feed ad, whatever its style.
     */
    public static AdSourceType resolve(AdLoader loader) {
        return loader.isVideo() ? AdSourceType.REWARD_VIDEO : AdSourceType.FEED;
    }
}
